/*
 * Connects the preview fragment's image view and checkbox to the views with ids iv_preview and
 * cb_preview. Bind fails when either view is absent, and unbind clears both fields so the fragment
 * holds no views afterwards.
 */
package lib.live.module.imge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.banma.live.R;

public class ImagePreviewFragment$$ViewBinder<T extends ImagePreviewFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_preview, "field 'mImgPreview'");
        target.mImgPreview = finder.castView(view, R.id.iv_preview, "field 'mImgPreview'");
        view = finder.findRequiredView(source, R.id.cb_preview, "field 'mCheckPreview'");
        target.mCheckPreview = finder.castView(view, R.id.cb_preview, "field 'mCheckPreview'");
    }

    @Override
    public void unbind(T target) {
        target.mImgPreview = null;
        target.mCheckPreview = null;
    }
}
