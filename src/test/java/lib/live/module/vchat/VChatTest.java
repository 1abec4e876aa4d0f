package lib.live.module.vchat;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;

import java.util.Map;

import lib.live.AppTest;

/** Shared helpers of the video-chat tests: hosts in the backend's data and taps on list rows. */
public abstract class VChatTest extends AppTest {

    /** Hosts other tests made are hosts no longer, so lists hold this test's hosts only. */
    @Before
    public void noHosts() throws Exception {
        synchronized (backend.store) {
            for (Map<String, Object> user : backend.store.users.values()) {
                user.put("usertype", "0");
            }
        }
    }

    /** A host (usertype "1") with this nickname, call time and tickets. */
    protected static Map<String, Object> host(String nickname, int seconds, int tickets) {
        Map<String, Object> host = newUser("secret1");
        synchronized (backend.store) {
            host.put("usertype", "1");
            host.put("nickname", nickname);
            host.put("all_one_one_time", String.valueOf(seconds));
            host.put("get_ticket", String.valueOf(tickets));
        }
        return host;
    }

    /** A real tap (down + up) on the child view childId of the row at position. */
    protected static void tap(RecyclerView list, int position, int childId) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
