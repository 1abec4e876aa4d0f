/*
 * ButterKnife view binder for WebFragment: bind looks up the web view and progress bar by id in
 * the source view and casts them into the fragment's package-visible fields; unbind clears both
 * fields.
 */
package lib.live.module.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.banma.live.R;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: if the layout lacks this id, ButterKnife throws, and the quoted field
        // name appears in its message.
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected after the fragment's view is torn
        // down.
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
