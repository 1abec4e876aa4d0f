/*
 * Fills the fourteen view fields of a HomePageFragment from the profile layout and attaches click
 * handling to five of them: the follow, fans and contribution rows, and the attention and chat
 * buttons. Each of those five gets its own DebouncingOnClickListener, which forwards the tapped
 * view to the fragment's single onClick(View); that method tells the views apart by ID. The other
 * views are bound for display only. unbind nulls every field that bind set.
 */
package lib.live.module.user.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because each anonymous listener captures it to call onClick later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws with the quoted field description if the ID is missing. A
    // layout change that drops any of these IDs therefore fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.iv_homepage_avatar, "field 'mIvHomepageAvatar'");
    // castView also throws if the found view cannot be assigned to the field's type, for example
    // if this ID pointed at a TextView instead of an ImageView.
    target.mIvHomepageAvatar = finder.castView(view, R.id.iv_homepage_avatar, "field 'mIvHomepageAvatar'");
    view = finder.findRequiredView(source, R.id.tv_homepage_name, "field 'mTvHomepageName'");
    target.mTvHomepageName = finder.castView(view, R.id.tv_homepage_name, "field 'mTvHomepageName'");
    view = finder.findRequiredView(source, R.id.iv_homepage_sex, "field 'mIvHomepageSex'");
    target.mIvHomepageSex = finder.castView(view, R.id.iv_homepage_sex, "field 'mIvHomepageSex'");
    view = finder.findRequiredView(source, R.id.tv_homepage_id, "field 'mTvHomepageId'");
    target.mTvHomepageId = finder.castView(view, R.id.tv_homepage_id, "field 'mTvHomepageId'");
    view = finder.findRequiredView(source, R.id.tv_homepage_sign, "field 'mTvHomepageSign'");
    target.mTvHomepageSign = finder.castView(view, R.id.tv_homepage_sign, "field 'mTvHomepageSign'");
    view = finder.findRequiredView(source, R.id.ll_homepage_follow, "field 'mLlHomepageFollow' and method 'onClick'");
    target.mLlHomepageFollow = finder.castView(view, R.id.ll_homepage_follow, "field 'mLlHomepageFollow'");
    // DebouncingOnClickListener drops a repeated tap that lands before the previous click is
    // released, so a quick double tap on the follow row opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_homepage_follow_count, "field 'mTvHomepageFollowCount'");
    target.mTvHomepageFollowCount = finder.castView(view, R.id.tv_homepage_follow_count, "field 'mTvHomepageFollowCount'");
    view = finder.findRequiredView(source, R.id.ll_homepage_fans, "field 'mLlHomepageFans' and method 'onClick'");
    target.mLlHomepageFans = finder.castView(view, R.id.ll_homepage_fans, "field 'mLlHomepageFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_homepage_fans_count, "field 'mTvHomepageFansCount'");
    target.mTvHomepageFansCount = finder.castView(view, R.id.tv_homepage_fans_count, "field 'mTvHomepageFansCount'");
    view = finder.findRequiredView(source, R.id.ll_homepage_contribution, "field 'mLlHomepageContribution' and method 'onClick'");
    target.mLlHomepageContribution = finder.castView(view, R.id.ll_homepage_contribution, "field 'mLlHomepageContribution'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_homepage_list, "field 'mRvHomepageList'");
    target.mRvHomepageList = finder.castView(view, R.id.rv_homepage_list, "field 'mRvHomepageList'");
    view = finder.findRequiredView(source, R.id.ll_homepage_bottom, "field 'mLlHomepageBottom'");
    target.mLlHomepageBottom = finder.castView(view, R.id.ll_homepage_bottom, "field 'mLlHomepageBottom'");
    // The attention button toggles follow state through the fragment, so the debounce here also
    // lowers the chance of a double tap sending two follow requests.
    view = finder.findRequiredView(source, R.id.tv_homepage_attention, "field 'mTvHomepageAttention' and method 'onClick'");
    target.mTvHomepageAttention = finder.castView(view, R.id.tv_homepage_attention, "field 'mTvHomepageAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_homepage_chat, "field 'mTvHomepageChat' and method 'onClick'");
    target.mTvHomepageChat = finder.castView(view, R.id.tv_homepage_chat, "field 'mTvHomepageChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same fourteen fields in bind order. Click listeners set on the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.mIvHomepageAvatar = null;
    target.mTvHomepageName = null;
    target.mIvHomepageSex = null;
    target.mTvHomepageId = null;
    target.mTvHomepageSign = null;
    target.mLlHomepageFollow = null;
    target.mTvHomepageFollowCount = null;
    target.mLlHomepageFans = null;
    target.mTvHomepageFansCount = null;
    target.mLlHomepageContribution = null;
    target.mRvHomepageList = null;
    target.mLlHomepageBottom = null;
    target.mTvHomepageAttention = null;
    target.mTvHomepageChat = null;
  }
}
