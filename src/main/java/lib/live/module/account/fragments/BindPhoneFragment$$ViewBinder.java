/*
 * Connects BindPhoneFragment's layout to its fields for ButterKnife. bind looks up six required
 * views by id, casts each one to the field's widget type and stores it, and wires the two buttons
 * to the fragment's onClick. unbind clears the same six fields. The description strings appear in
 * the failure message when a view is missing or has the wrong type, so they should keep naming the
 * field.
 */
package lib.live.module.account.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mi_regist_head, "field 'mAtatarView'");
    target.mAtatarView = (ImageView) finder.castView(view, R.id.mi_regist_head, "field 'mAtatarView'");
    view = finder.findRequiredView(source, R.id.tv_me_nickname, "field 'mNickNameField'");
    target.mNickNameField = (TextView) finder.castView(view, R.id.tv_me_nickname, "field 'mNickNameField'");
    view = finder.findRequiredView(source, R.id.btn_banding_next, "field 'mSubmitButton' and method 'onClick'");
    target.mSubmitButton = (Button) finder.castView(view, R.id.btn_banding_next, "field 'mSubmitButton'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phonenum, "field 'mPhoneNumField'");
    target.mPhoneNumField = (EditText) finder.castView(view, R.id.et_phonenum, "field 'mPhoneNumField'");
    view = finder.findRequiredView(source, R.id.et_checkcode, "field 'mPhoneCodeField'");
    target.mPhoneCodeField = (EditText) finder.castView(view, R.id.et_checkcode, "field 'mPhoneCodeField'");
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'mGetCodeButton' and method 'onClick'");
    target.mGetCodeButton = (Button) finder.castView(view, R.id.btn_getcode, "field 'mGetCodeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the views be released after the fragment's view is destroyed, so the
   * fields must not be used after this point.
   */
  @Override public void unbind(T target) {
    target.mAtatarView = null;
    target.mNickNameField = null;
    target.mSubmitButton = null;
    target.mPhoneNumField = null;
    target.mPhoneCodeField = null;
    target.mGetCodeButton = null;
  }
}
