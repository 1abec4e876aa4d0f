/*
 * Connects ForgetPwdFragment's layout to its six fields for ButterKnife. bind finds each required
 * view by id, casts it to the field's widget type and assigns it, and unbind clears the same
 * fields. No click listeners are attached here, because the fragment sets its own in initViews.
 */
package lib.live.module.account.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.banma.live.R;

public class ForgetPwdFragment$$ViewBinder<T extends ForgetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_forget_phone, "field 'mPhoneNumField'");
    target.mPhoneNumField = (EditText) finder.castView(view, R.id.et_forget_phone, "field 'mPhoneNumField'");
    view = finder.findRequiredView(source, R.id.et_forget_code, "field 'mPhoneCodeField'");
    target.mPhoneCodeField = (EditText) finder.castView(view, R.id.et_forget_code, "field 'mPhoneCodeField'");
    // The description string is used in the failure message if this view is missing or is not a
    // Button.
    view = finder.findRequiredView(source, R.id.btn_forget_code, "field 'mGetCodeButton'");
    target.mGetCodeButton = (Button) finder.castView(view, R.id.btn_forget_code, "field 'mGetCodeButton'");
    view = finder.findRequiredView(source, R.id.et_forget_password, "field 'mPasswordField'");
    target.mPasswordField = (EditText) finder.castView(view, R.id.et_forget_password, "field 'mPasswordField'");
    view = finder.findRequiredView(source, R.id.et_forget_pass, "field 'mConfimPwdField'");
    target.mConfimPwdField = (EditText) finder.castView(view, R.id.et_forget_pass, "field 'mConfimPwdField'");
    view = finder.findRequiredView(source, R.id.btn_forget_login, "field 'mSubmitButton'");
    target.mSubmitButton = (Button) finder.castView(view, R.id.btn_forget_login, "field 'mSubmitButton'");
  }

  /**
   * Clearing the fields releases the views once the fragment's view is torn down.
   */
  @Override public void unbind(T target) {
    target.mPhoneNumField = null;
    target.mPhoneCodeField = null;
    target.mGetCodeButton = null;
    target.mPasswordField = null;
    target.mConfimPwdField = null;
    target.mSubmitButton = null;
  }
}
