/*
 * Binds the six views of the password-change screen into the fragment's fields and wires two of
 * them to its onClick. The get-code button and the confirm text each get a
 * DebouncingOnClickListener that forwards to target.onClick, which tells them apart by view id.
 * unbind nulls the six fields.
 */
package lib.live.module.account.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class ModifyPasswordFragment$$ViewBinder<T extends ModifyPasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_modify_phone, "field 'mEtModifyPhone'");
        target.mEtModifyPhone = finder.castView(view, R.id.et_modify_phone, "field 'mEtModifyPhone'");
        view = finder.findRequiredView(source, R.id.et_modify_code, "field 'mEtModifyCode'");
        target.mEtModifyCode = finder.castView(view, R.id.et_modify_code, "field 'mEtModifyCode'");
        view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mGetCodeButton' and method 'onClick'");
        target.mGetCodeButton = finder.castView(view, R.id.btn_get_code, "field 'mGetCodeButton'");
        // DebouncingOnClickListener drops repeat taps that arrive before the main thread's next
        // pass, so a quick double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.et_modify_pass, "field 'mEtModifyPass'");
        target.mEtModifyPass = finder.castView(view, R.id.et_modify_pass, "field 'mEtModifyPass'");
        view = finder.findRequiredView(source, R.id.et_modify_newpass, "field 'mEtModifyNewpass'");
        target.mEtModifyNewpass = finder.castView(view, R.id.et_modify_newpass, "field 'mEtModifyNewpass'");
        // The confirm text shares the same onClick as the code button; the view id passed in
        // selects the branch.
        view = finder.findRequiredView(source, R.id.tv_modify_login, "field 'mTvModifyLogin' and method 'onClick'");
        target.mTvModifyLogin = finder.castView(view, R.id.tv_modify_login, "field 'mTvModifyLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtModifyPhone = null;
        target.mEtModifyCode = null;
        target.mGetCodeButton = null;
        target.mEtModifyPass = null;
        target.mEtModifyNewpass = null;
        target.mTvModifyLogin = null;
    }
}
