/*
 * Shows the signed-in user's profile summary and the entry points to their other pages. The
 * fragment is registered on the EventBus while its view exists. It asks UserInfoRefresher for
 * fresh data from initViews and fills the header when a UserResultEvent arrives on the main
 * thread. All taps go through one onClick, which reads the member id from UserModel at tap time
 * and opens the matching page; the anchor-auth row branches on the user's state.
 */
package lib.live.module.user.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.bumptech.glide.Glide;

import lib.live.base.BaseLoadingFragment;
import lib.live.event.UserResultEvent;
import lib.live.model.UserModel;
import lib.live.model.entity.UserEntity;
import lib.live.module.UIHelper;
import lib.live.module.general.CommonActivity;
import lib.live.page.PageType;
import lib.live.presenter.UserInfoRefresher;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的（直播版主页的第三个标签）：个人资料、关注和粉丝，以及余额、回放、盒子、贡献榜、VIP、
 * 主播认证和设置入口
 */
public class ProfileFragment extends BaseLoadingFragment {

    @Bind(R.id.iv_profile_avatar)
    ImageView mIvProfileAvatar;
    @Bind(R.id.tv_profile_name)
    TextView mTvProfileName;
    @Bind(R.id.tv_profile_id)
    TextView mTvProfileId;
    @Bind(R.id.tv_profile_sign)
    TextView mTvProfileSign;
    @Bind(R.id.ll_profile_follow)
    LinearLayout mLlProfileFollow;
    @Bind(R.id.tv_profile_follow)
    TextView mTvProfileFollow;
    @Bind(R.id.ll_profile_fans)
    LinearLayout mLlProfileFans;
    @Bind(R.id.tv_profile_fans)
    TextView mTvProfileFans;
    @Bind(R.id.rl_profile_balance)
    RelativeLayout mRlProfileBalance;
    @Bind(R.id.rl_profile_record)
    RelativeLayout mRlProfileRecord;
    @Bind(R.id.rl_profile_box)
    RelativeLayout mRlProfileBox;
    @Bind(R.id.rl_profile_contribution)
    RelativeLayout mRlProfileContribution;
    @Bind(R.id.rl_profile_vip)
    RelativeLayout mRlProfileVip;
    @Bind(R.id.rl_profile_auth)
    RelativeLayout mRlProfileAuth;
    @Bind(R.id.rl_profile_setting)
    RelativeLayout mRlProfileSetting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 与 onDestroyView 中的注销成对
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus rejects registering a subscriber that is already registered, so skipping this
        // would break the next onCreateView. It would also leave later events writing into views
        // that no longer belong to a live layout.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // This only requests a refresh; the result reaches this fragment as a UserResultEvent in
        // onMessageEvent, and registration has already happened in onCreateView.
        UserInfoRefresher.refreshUserInfo();
    }

    @OnClick({R.id.iv_profile_avatar, R.id.ll_profile_follow, R.id.ll_profile_fans, R.id.rl_profile_balance,
            R.id.rl_profile_record, R.id.rl_profile_box, R.id.rl_profile_contribution, R.id.rl_profile_vip,
            R.id.rl_profile_auth, R.id.rl_profile_setting})
    public void onClick(View view) {
        // Read on every tap rather than cached, so pages get the id UserModel holds now. Only the
        // follow, fans, record and contribution pages use it.
        String mid = UserModel.getInstance().getMemberId();
        switch (view.getId()) {
            case R.id.iv_profile_avatar:
                UIHelper.showProfileEditPage(getActivity());
                break;
            case R.id.ll_profile_follow:
                UIHelper.showFollowPage(getActivity(), mid);
                break;
            case R.id.ll_profile_fans:
                UIHelper.showFansPage(getActivity(), mid);
                break;
            case R.id.rl_profile_balance:
                UIHelper.showBlancePage(getActivity());
                break;
            case R.id.rl_profile_record:
                UIHelper.showRecordPage(getActivity(), mid);
                break;
            case R.id.rl_profile_box:
                UIHelper.showBoxPage(getActivity());
                break;
            case R.id.rl_profile_contribution:
                UIHelper.goContributionPage(getActivity(), mid);
                break;
            case R.id.rl_profile_vip:
                UIHelper.showVip(getActivity());
                break;
            case R.id.rl_profile_auth:
                // 与 MeFragment 相同："0" 去认证，"1" 审核中，"2" 设置价格
                String state = UserModel.getInstance().getState();
                if ("0".equals(state)) {
                    UIHelper.showAnchorAuthPage(getActivity());
                } else if ("1".equals(state)) {
                    ToastUtils.show("正在审核，请耐心等候！");
                } else if ("2".equals(state)) {
                    startActivity(CommonActivity.newIntent(getActivity(), PageType.SETTING_PRICE));
                }
                // A state outside "0", "1" and "2" reaches this break with no action taken.
                break;
            case R.id.rl_profile_setting:
                UIHelper.showSettingPage(getActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserResultEvent event) {
        // Code 0 is the success case. Any other code shows the event's message and leaves the
        // header as it was.
        if (event.getCode() == 0) {
            showUserInfo(event.getUser());
        } else {
            ToastUtils.show(event.getMessage());
        }
    }

    private void showUserInfo(UserEntity user) {
        Glide.with(this).load(TimeFormatter.getImageUrl(user.getAvatarUrl())).dontAnimate()
                .placeholder(R.drawable.default_head).error(R.drawable.default_head).into(mIvProfileAvatar);
        mTvProfileName.setText(user.getNickName());
        // The numeric id is turned into a string before it is formatted into the me_id template.
        mTvProfileId.setText(getResources().getString(R.string.me_id, user.getNum() + ""));
        mTvProfileSign.setText(user.getSignature());
        mTvProfileFollow.setText(user.getFollowcount());
        mTvProfileFans.setText(user.getFanscount());
    }
}
