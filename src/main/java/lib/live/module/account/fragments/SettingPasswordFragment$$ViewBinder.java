/*
 * Binds the password screen's two input fields and its submit button from the inflated layout onto
 * the fragment, and sends button clicks through a debouncing listener to the fragment's onClick;
 * unbind clears those fields again.
 */
package lib.live.module.account.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class SettingPasswordFragment$$ViewBinder<T extends SettingPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_pss_login, "field 'btnPssLogin' and method 'onClick'");
    target.btnPssLogin = finder.castView(view, R.id.btn_pss_login, "field 'btnPssLogin'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_pass_one, "field 'etPassOne'");
    target.etPassOne = finder.castView(view, R.id.et_pass_one, "field 'etPassOne'");
    view = finder.findRequiredView(source, R.id.et_pass_two, "field 'etPassTwo'");
    target.etPassTwo = finder.castView(view, R.id.et_pass_two, "field 'etPassTwo'");
  }

  @Override
  public void unbind(T target) {
    target.btnPssLogin = null;
    target.etPassOne = null;
    target.etPassTwo = null;
  }
}
