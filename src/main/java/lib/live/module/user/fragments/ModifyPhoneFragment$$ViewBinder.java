/*
 * Fills the old-phone label, the new-number and code inputs, and the two buttons of a
 * ModifyPhoneFragment by ID. unbind nulls those same five fields.
 */
package lib.live.module.user.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.banma.live.R;

/**
 * Binds the five views of fragment_modify_phone; the fragment sets the click listeners itself.
 */
public class ModifyPhoneFragment$$ViewBinder<T extends ModifyPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The parameters are not final here because no anonymous listener captures target.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing ID throws from findRequiredView with the quoted field name, and castView throws
    // if, for example, et_modify_phone_new is not an EditText. The explicit cast then narrows
    // castView's result to the field type.
    view = finder.findRequiredView(source, R.id.tv_modify_phone_old, "field 'mOldPhoneView'");
    target.mOldPhoneView = (TextView) finder.castView(view, R.id.tv_modify_phone_old, "field 'mOldPhoneView'");
    view = finder.findRequiredView(source, R.id.et_modify_phone_new, "field 'mPhoneNumField'");
    target.mPhoneNumField = (EditText) finder.castView(view, R.id.et_modify_phone_new, "field 'mPhoneNumField'");
    view = finder.findRequiredView(source, R.id.et_modify_phone_code, "field 'mPhoneCodeField'");
    target.mPhoneCodeField = (EditText) finder.castView(view, R.id.et_modify_phone_code, "field 'mPhoneCodeField'");
    view = finder.findRequiredView(source, R.id.btn_modify_phone_code, "field 'mGetCodeButton'");
    target.mGetCodeButton = (Button) finder.castView(view, R.id.btn_modify_phone_code, "field 'mGetCodeButton'");
    view = finder.findRequiredView(source, R.id.btn_modify_phone_submit, "field 'mSubmitButton'");
    target.mSubmitButton = (Button) finder.castView(view, R.id.btn_modify_phone_submit, "field 'mSubmitButton'");
  }

  @Override public void unbind(T target) {
    target.mOldPhoneView = null;
    target.mPhoneNumField = null;
    target.mPhoneCodeField = null;
    target.mGetCodeButton = null;
    target.mSubmitButton = null;
  }
}
