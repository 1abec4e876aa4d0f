/*
 * Binds the login button, the phone and code fields and the countdown button of the SMS-login
 * screen into the fragment's fields, and nulls them in unbind. Each lookup fails with the quoted
 * field name when its id is missing. No listeners are set here; the fragment attaches them itself
 * in initViews.
 */
package lib.live.module.account.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class MsgLoginFragment$$ViewBinder<T extends MsgLoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_msg_login, "field 'mLoginButton'");
        target.mLoginButton = finder.castView(view, R.id.btn_msg_login, "field 'mLoginButton'");
        view = finder.findRequiredView(source, R.id.et_sms_phone, "field 'mPhoneNumField'");
        target.mPhoneNumField = finder.castView(view, R.id.et_sms_phone, "field 'mPhoneNumField'");
        view = finder.findRequiredView(source, R.id.et_sms_code, "field 'mPhoneCodeField'");
        target.mPhoneCodeField = finder.castView(view, R.id.et_sms_code, "field 'mPhoneCodeField'");
        view = finder.findRequiredView(source, R.id.btn_featch_code, "field 'mGetCodeButton'");
        // castView casts to the field's type, so the view with this id must be a CountdownButton.
        target.mGetCodeButton = finder.castView(view, R.id.btn_featch_code, "field 'mGetCodeButton'");
    }

    @Override
    public void unbind(T target) {
        target.mLoginButton = null;
        target.mPhoneNumField = null;
        target.mPhoneCodeField = null;
        target.mGetCodeButton = null;
    }
}
