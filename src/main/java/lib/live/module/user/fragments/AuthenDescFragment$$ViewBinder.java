/*
 * Binds AuthenDescFragment's counter text view and description editor by id, casting each to its
 * field type. unbind nulls both fields so the fragment keeps no reference to released views.
 */
package lib.live.module.user.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.banma.live.R;

import lib.live.widgets.RegexEditText;

public class AuthenDescFragment$$ViewBinder<T extends AuthenDescFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes this required lookup fail with the quoted field description in its
        // message.
        view = finder.findRequiredView(source, R.id.composite_number, "field 'compositeNumber'");
        target.compositeNumber = finder.castView(view, R.id.composite_number, "field 'compositeNumber'");
        view = finder.findRequiredView(source, R.id.ret_anchor_desc, "field 'mRetAnchorDesc'");
        target.mRetAnchorDesc = finder.castView(view, R.id.ret_anchor_desc, "field 'mRetAnchorDesc'");
    }

    @Override public void unbind(T target) {
        target.compositeNumber = null;
        target.mRetAnchorDesc = null;
    }
}
