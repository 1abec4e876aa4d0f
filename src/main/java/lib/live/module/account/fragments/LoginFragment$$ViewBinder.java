/*
 * Copies the four views of the login screen into the fragment's fields, and clears them again
 * later. bind looks up each id in the given source through the finder and casts the view to the
 * field's type. unbind nulls the same four fields, so the fragment keeps no view references once
 * its view is gone.
 */
package lib.live.module.account.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the layout lacks this id, so a
        // missing or renamed id shows up at bind time.
        view = finder.findRequiredView(source, R.id.ll_login_wechat, "field 'mLlLoginWechat'");
        target.mLlLoginWechat = finder.castView(view, R.id.ll_login_wechat, "field 'mLlLoginWechat'");
        view = finder.findRequiredView(source, R.id.ll_login_qq, "field 'mLlLoginQq'");
        target.mLlLoginQq = finder.castView(view, R.id.ll_login_qq, "field 'mLlLoginQq'");
        view = finder.findRequiredView(source, R.id.ll_login_phone, "field 'mLlLoginPhone'");
        target.mLlLoginPhone = finder.castView(view, R.id.ll_login_phone, "field 'mLlLoginPhone'");
        view = finder.findRequiredView(source, R.id.tv_login_service, "field 'mTvLoginService'");
        target.mTvLoginService = finder.castView(view, R.id.tv_login_service, "field 'mTvLoginService'");
    }

    @Override
    public void unbind(T target) {
        target.mLlLoginWechat = null;
        target.mLlLoginQq = null;
        target.mLlLoginPhone = null;
        target.mTvLoginService = null;
    }
}
