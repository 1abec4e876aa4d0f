/*
 * Video-chat button for the IM kit's extension bar: it shows a drawable icon, gives no title, and
 * on a tap only posts a RefreshEvent on the default EventBus, leaving the response to its
 * subscribers.
 */
package lib.live.module.chat.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.banma.live.R;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import lib.live.event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class VideoChatPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.vc_chat_video);
    }

    @Override
    public String obtainTitle(Context context) {
        return null;
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Neither the fragment nor the extension argument is used.
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
