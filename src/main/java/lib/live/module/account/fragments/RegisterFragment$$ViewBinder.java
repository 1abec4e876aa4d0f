/*
 * Assigns the phone, code, password, confirm and button fields of a RegisterFragment from views
 * found in source, and nulls them in unbind. Each findRequiredView call fails with the quoted
 * field name when the id is missing, and castView checks the view against the field's EditText or
 * Button type. The field names used here, such as mConfimPwdField, must match RegisterFragment's
 * fields exactly, or this class stops compiling.
 */
package lib.live.module.account.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.banma.live.R;

/**
 * Binds the six views of fragment_register; the fragment sets the click listeners itself.
 */
public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_register_phone, "field 'mPhoneNumField'");
    target.mPhoneNumField = (EditText) finder.castView(view, R.id.et_register_phone, "field 'mPhoneNumField'");
    view = finder.findRequiredView(source, R.id.et_register_code, "field 'mPhoneCodeField'");
    target.mPhoneCodeField = (EditText) finder.castView(view, R.id.et_register_code, "field 'mPhoneCodeField'");
    view = finder.findRequiredView(source, R.id.btn_register_code, "field 'mGetCodeButton'");
    target.mGetCodeButton = (Button) finder.castView(view, R.id.btn_register_code, "field 'mGetCodeButton'");
    view = finder.findRequiredView(source, R.id.et_register_password, "field 'mPasswordField'");
    target.mPasswordField = (EditText) finder.castView(view, R.id.et_register_password, "field 'mPasswordField'");
    view = finder.findRequiredView(source, R.id.et_register_confirm, "field 'mConfimPwdField'");
    target.mConfimPwdField = (EditText) finder.castView(view, R.id.et_register_confirm, "field 'mConfimPwdField'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mSubmitButton'");
    target.mSubmitButton = (Button) finder.castView(view, R.id.btn_register, "field 'mSubmitButton'");
  }

  /**
   * Clears the same fields bind set, so the fragment keeps no view references after unbinding.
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
