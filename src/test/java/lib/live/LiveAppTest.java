package lib.live;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.Map;

import lib.live.api.ApiClient;
import lib.live.model.AppModel;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of the live part's tests: no lives left from other tests, lives started by other users
 * through live/start, and taps and pulls on lists.
 */
public abstract class LiveAppTest extends AppTest {

    /**
     * The framework's own TabHost, in place of Robolectric's shadow (which keeps its tabs apart and
     * leaves the TabWidget empty): for tests of MainActivity, whose tab bar is a FragmentTabHost.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Before
    public void noLives() {
        synchronized (backend.store) {
            backend.store.table("lives").clear();
        }
    }

    /** The platform info the launch screen loads (account/init_info); call when signed in. */
    protected static void loadPlatInfo() {
        AppModel.getInstance().setAppOutConfig(ApiClient.getInstance().getAccountApi().getInitInfo().toBlocking().first().data);
    }

    /** A live the host starts through live/start; fields are more LiveReq members (",\"k\":v"). */
    protected static Map<String, Object> startLive(Map<String, Object> host, String fields) throws Exception {
        String session;
        synchronized (backend.store) {
            session = backend.store.newSession(host);
        }
        String json = "{\"title\":\"live " + host.get("mid") + "\",\"room_num\":" + host.get("room_id") + fields + "}";
        Request request = new Request.Builder().url(backend.url() + "live/start").header("sessionid", session)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String reply = new OkHttpClient().newCall(request).execute().body().string();
        return live(new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsString());
    }

    protected static Map<String, Object> live(String id) {
        synchronized (backend.store) {
            for (Map<String, Object> live : backend.store.table("lives")) {
                if (live.get("id").equals(id)) {
                    return live;
                }
            }
        }
        return null;
    }

    protected static Object field(Map<String, Object> record, String key) {
        synchronized (backend.store) {
            return record.get(key);
        }
    }

    /** A list's row, scrolled into view. */
    protected static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a list row (childId 0) or on one of its child views. */
    protected static void tap(RecyclerView list, int position, int childId) throws Exception {
        View row = row(list, position);
        View target = childId == 0 ? row : row.findViewById(childId);
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        touch(list, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f, 0);
        waitFor(() -> true);
    }

    /** A pull on a view: down (dy > 0) refreshes a SpringView, up loads more. */
    protected static void pull(View view, float dy) {
        touch(view, view.getWidth() / 2f, dy > 0 ? 10 : view.getHeight() - 10, dy);
    }

    /** A pull while the backend is down: its request fails with a toast; the backend is back after. */
    protected void pullOffline(View view, float dy) throws Exception {
        stopBackend();
        try {
            pull(view, dy);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            restartBackend();
        }
    }

    private static void touch(View view, float x, float y, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
