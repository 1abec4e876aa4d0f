/*
 * Connects the view fields of a PhoneLoginFragment to views found in source, and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field name if
 * the layout lacks it; castView then checks the view against the field's widget type. The field
 * names and ids here must match PhoneLoginFragment's @Bind fields, which are package-private so
 * this class can assign them.
 */
package lib.live.module.account.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.banma.live.R;

/**
 * Binds the six views of fragment_phone_login; the fragment sets the click listeners itself.
 */
public class PhoneLoginFragment$$ViewBinder<T extends PhoneLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'mPhoneNumField'");
    target.mPhoneNumField = (EditText) finder.castView(view, R.id.et_login_phone, "field 'mPhoneNumField'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mPasswordField'");
    target.mPasswordField = (EditText) finder.castView(view, R.id.et_login_password, "field 'mPasswordField'");
    view = finder.findRequiredView(source, R.id.btn_phone_login, "field 'mLoginButton'");
    target.mLoginButton = (Button) finder.castView(view, R.id.btn_phone_login, "field 'mLoginButton'");
    view = finder.findRequiredView(source, R.id.tv_login_msg, "field 'mMsgLoginView'");
    target.mMsgLoginView = (TextView) finder.castView(view, R.id.tv_login_msg, "field 'mMsgLoginView'");
    view = finder.findRequiredView(source, R.id.tv_login_forget, "field 'mForgetView'");
    target.mForgetView = (TextView) finder.castView(view, R.id.tv_login_forget, "field 'mForgetView'");
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'mRegisterView'");
    target.mRegisterView = (TextView) finder.castView(view, R.id.tv_login_register, "field 'mRegisterView'");
  }

  /**
   * Must clear every field that bind set; a field added to bind but not here would keep its view
   * referenced.
   */
  @Override public void unbind(T target) {
    target.mPhoneNumField = null;
    target.mPasswordField = null;
    target.mLoginButton = null;
    target.mMsgLoginView = null;
    target.mForgetView = null;
    target.mRegisterView = null;
  }
}
