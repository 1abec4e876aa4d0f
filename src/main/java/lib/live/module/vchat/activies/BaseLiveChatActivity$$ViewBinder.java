/*
 * Binds the two views of BaseLiveChatActivity. bind looks each view up by id in the source and
 * assigns it to the target's field. unbind sets both fields back to null.
 */
package lib.live.module.vchat.activies;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.banma.live.R;
import com.tencent.ilivesdk.view.AVRootView;

public class BaseLiveChatActivity$$ViewBinder<T extends lib.live.module.vchat.activies.BaseLiveChatActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found, naming the field in its message.
        // castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.av_root_view, "field 'mAvView'");
        target.mAvView = finder.castView(view, R.id.av_root_view, "field 'mAvView'");
        view = finder.findRequiredView(source, R.id.rl_control, "field 'mLayControl'");
        target.mLayControl = finder.castView(view, R.id.rl_control, "field 'mLayControl'");
    }

    @Override public void unbind(T target) {
        target.mAvView = null;
        target.mLayControl = null;
    }
}
