/*
 * Connects AboutFragment's five view fields to its layout. bind looks up each view by id in the
 * source through ButterKnife's Finder and casts it into the matching field of the target. unbind
 * clears the same five fields, so the fragment keeps no view references after its views go away.
 */
package lib.live.module.setting.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.banma.live.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is absent, so every one of
   * these ids must exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_about_phone, "field 'tvAboutPhone'");
    target.tvAboutPhone = finder.castView(view, R.id.tv_about_phone, "field 'tvAboutPhone'");
    view = finder.findRequiredView(source, R.id.tv_about_update, "field 'tvAboutUpdate'");
    target.tvAboutUpdate = finder.castView(view, R.id.tv_about_update, "field 'tvAboutUpdate'");
    view = finder.findRequiredView(source, R.id.update_layout, "field 'mUpdateLayout'");
    target.mUpdateLayout = finder.castView(view, R.id.update_layout, "field 'mUpdateLayout'");
    view = finder.findRequiredView(source, R.id.user_agreement_layout, "field 'mAgreementLayout'");
    target.mAgreementLayout = finder.castView(view, R.id.user_agreement_layout, "field 'mAgreementLayout'");
    view = finder.findRequiredView(source, R.id.go_home_layout, "field 'mHomeLayout'");
    target.mHomeLayout = finder.castView(view, R.id.go_home_layout, "field 'mHomeLayout'");
  }

  /**
   * Must null exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.tvAboutPhone = null;
    target.tvAboutUpdate = null;
    target.mUpdateLayout = null;
    target.mAgreementLayout = null;
    target.mHomeLayout = null;
  }
}
