/*
 * Wires the pre-chat profile screen's views into the fragment. bind looks up each required view in
 * the source by id and casts it into the matching field. Seven views (follow label, more icon,
 * back, chat, video, blacklist and report) get a debouncing click listener that forwards to the
 * target's single onClick. unbind clears the twelve view fields, and bind must run before anything
 * reads them.
 */
package lib.live.module.vchat.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.banma.live.R;

public class PreChatFragment$$ViewBinder<T extends PreChatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source, and castView throws when the view
    // is the wrong type; each quotes the description string, so a layout that drops or retypes a
    // view fails here at bind time.
    view = finder.findRequiredView(source, R.id.ic_avatar, "field 'mHostAvatar'");
    target.mHostAvatar = finder.castView(view, R.id.ic_avatar, "field 'mHostAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.tv_nickname, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.iv_host_status, "field 'mHostStatus'");
    target.mHostStatus = finder.castView(view, R.id.iv_host_status, "field 'mHostStatus'");
    view = finder.findRequiredView(source, R.id.tv_host_id, "field 'mHostId'");
    target.mHostId = finder.castView(view, R.id.tv_host_id, "field 'mHostId'");
    // This view is both stored in a field and used as a click source, so the description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tv_follow_state, "field 'mTxtFollowState' and method 'onClick'");
    target.mTxtFollowState = finder.castView(view, R.id.tv_follow_state, "field 'mTxtFollowState'");
    // The debouncing listener drops a second click that arrives before its reset runs, so a quick
    // double tap does not call onClick twice and, for example, start two network requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.total_time, "field 'mTotalTime'");
    target.mTotalTime = finder.castView(view, R.id.total_time, "field 'mTotalTime'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mImgMore' and method 'onClick'");
    target.mImgMore = finder.castView(view, R.id.iv_more, "field 'mImgMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_more, "field 'mLayMore'");
    target.mLayMore = finder.castView(view, R.id.ll_more, "field 'mLayMore'");
    view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'mTxtPrice'");
    target.mTxtPrice = finder.castView(view, R.id.tv_unit_price, "field 'mTxtPrice'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mImgSex'");
    target.mImgSex = finder.castView(view, R.id.iv_sex, "field 'mImgSex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTxtAge'");
    target.mTxtAge = finder.castView(view, R.id.tv_age, "field 'mTxtAge'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTxtAddress'");
    target.mTxtAddress = finder.castView(view, R.id.tv_address, "field 'mTxtAddress'");
    // Back, chat, video, blacklist and report have no field; the only link to the fragment is the
    // click forwarding to onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_black, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared, so the fragment stops holding views after its view is destroyed;
    // the click listeners stay on the views and still refer to the target.
    target.mHostAvatar = null;
    target.mNickName = null;
    target.mHostStatus = null;
    target.mHostId = null;
    target.mTxtFollowState = null;
    target.mTotalTime = null;
    target.mImgMore = null;
    target.mLayMore = null;
    target.mTxtPrice = null;
    target.mImgSex = null;
    target.mTxtAge = null;
    target.mTxtAddress = null;
  }
}
