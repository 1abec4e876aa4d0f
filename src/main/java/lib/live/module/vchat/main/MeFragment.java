/*
 * Profile screen that shows the signed-in user's data and routes taps on its rows to other pages.
 * Building the view registers it on EventBus and starts a user refresh; the answer comes back
 * through onMessageEvent, which hides the loading state and calls showUserInfo to fill the bound
 * views. showUserInfo also stores the certification state, which onClick later reads to choose
 * what the certification and received-gift rows do. Flipping the toggle sends the new online
 * status to the server, and on success refreshes the user again, so the views are updated by the
 * same event path.
 */
package lib.live.module.vchat.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import lib.live.api.ApiClient;
import lib.live.api.rx.ApiSubscriber;
import lib.live.api.rx.RxSchedulers;
import lib.live.base.BaseLoadingFragment;
import lib.live.event.UserResultEvent;
import lib.live.model.AppModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.UserEntity;
import lib.live.module.UIHelper;
import lib.live.module.general.CommonActivity;
import lib.live.page.PageType;
import lib.live.presenter.UserInfoRefresher;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.BadgeView;
import lib.live.widgets.DraggableFlagView;
import lib.live.widgets.ToggleButton;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 我的页面
 *
 */
public class MeFragment extends BaseLoadingFragment implements DraggableFlagView.DraggableFlagListener{

    /**
     * Filled by the generated MeFragment$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.mi_me_head)
    CircleImageView mMiMeHead;
    @Bind(R.id.tv_nickname)
    TextView mTxtNickName;
    @Bind(R.id.iv_sex)
    ImageView mImgSex;
    @Bind(R.id.tv_address)
    TextView mTxtAddress;
    @Bind(R.id.tv_me_fans)
    TextView mTvMeFans;
    @Bind(R.id.tv_me_follow)
    TextView mTvMeFollow;
    @Bind(R.id.tv_me_gifts)
    TextView mTvMeGifts;
    @Bind(R.id.tv_me_sendgifts)
    TextView mTvMeSendgifts;
    @Bind(R.id.ll_me_dm)
    LinearLayout mLlMeDm;
    @Bind(R.id.tb_me_distrurb)
    ToggleButton mToggleBtn;
    @Bind(R.id.tv_me_vip_pay)
    TextView mTxtVipPay;
    @Bind(R.id.tv_me_vip_next)
    TextView mTxtVipNext;
    @Bind(R.id.tv_id)
    TextView mTxtId;
    /**
     * Empty until the first successful user event, so before that the certification and
     * received-gift rows do nothing and the earnings page gets an empty string.
     */
    private String certifyState = "";
    /**
     * The unread badge on ll_me_dm, created on the first positive count and reused after that.
     */
    private BadgeView badgeView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is tied to the view, not the fragment: it happens before the view is built
        // and is undone in onDestroyView, so events never reach a fragment whose views are gone.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vc_fragment_profile;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        // The loading state stays up until onMessageEvent calls dismissLoading, for both success
        // and error results.
        showLoading(false);

        //刷新用户信息
        UserInfoRefresher.refreshUserInfo();

        // Every toggle change, on or off, becomes a server call; the toggle is not reset here if
        // the call fails.
        mToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                //免打回扰状态更改
                updateDoNotDisturb(on);

            }
        });
    }

    /**
     * The same eleven ids get click listeners in the generated binder, and all of them land in
     * this one method.
     */
    @OnClick({
            R.id.mi_me_head,
            R.id.iv_me_edit,
            R.id.ll_me_fans,
            R.id.ll_me_follow,
            R.id.ll_gift_accept,
            R.id.ll_me_balance,
            R.id.ll_me_dm,
            R.id.rl_me_earnings,
            R.id.rl_me_certification,
            R.id.rl_me_set_up,
            R.id.rl_me_call_record


    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mi_me_head:
                //用户头像的点击事件
                UIHelper.showProfileEditPage(getActivity());
                break;
            case R.id.iv_me_edit:
                UIHelper.showProfileEditPage(getActivity());
                break;
            case R.id.ll_me_fans:
                //粉丝点击
                startActivity(CommonActivity.newIntent(getActivity(), PageType.VC_FANS));
                break;
            case R.id.ll_me_follow:
                //我关注的人
                startActivity(CommonActivity.newIntent(getActivity(), PageType.VC_FOLLOW));
                break;
            case R.id.ll_me_balance:
                UIHelper.showBlancePage(getActivity());//余额
                break;
            case R.id.ll_me_dm:
                UIHelper.showConversationPage(getActivity());//私信点击事件
                break;
            case R.id.rl_me_earnings:
                //申请提现
                UIHelper.showApplyDepositPage(getActivity(), certifyState+"");
                break;
            case R.id.rl_me_certification:

                // Only the states "0", "1" and "2" do anything; any other value, including the
                // initial empty string, makes the tap a no-op.
                if (certifyState.equals("0")) {
                    //认证主播
                    UIHelper.showAnchorAuthPage(getActivity());
                } else if (certifyState.equals("1")) {
                    ToastUtils.show("正在审核，请耐心等候！");

                } else if (certifyState.equals("2")) {
                    //设置价格
                    startActivity(CommonActivity.newIntent(getActivity(), PageType.SETTING_PRICE));
                }
                break;

            case R.id.rl_me_set_up:
                //设置页面
                UIHelper.showSettingPage(getActivity());
                break;
            case R.id.ll_gift_accept:
                // Received gifts open only for state "2"; in every other state the tap is ignored
                // without a message.
                if (certifyState.equals("2")) {
                    //收到礼品
                    startActivity(CommonActivity.newIntent(getActivity(), PageType.GIFT_DETAIL));
                }
                break;
            case R.id.rl_me_call_record:
                //通话记录
                startActivity(CommonActivity.newIntent(getActivity(), PageType.VC_CALL_REOCRD));
                break;

        }
    }
    @Override
    public void onAllRead(DraggableFlagView draggableFlagView) {
        ToastUtils.show(  "全部已读！");
    }

    /**
     * 显示我的
     */
    private void showUserInfo(UserEntity userEntity) {

        // Concatenating with an empty string turns the number into text for the format argument.
        mTxtId.setText(getResources().getString(R.string.me_id,userEntity.getNum()+""));
        mTxtNickName.setText(userEntity.getNickName()+"");
        mTvMeFollow.setText(userEntity.getFollowcount());
        mTvMeFans.setText(userEntity.getFanscount());
        mTxtAddress.setText(userEntity.getAddress());
        // A badge appears only when the unread count is above zero, and hides again at zero.
        if (userEntity.getNewmessagecount()>0){
        // The badge is built once and reused, so later refreshes only change its text and styling.
        if (badgeView == null) badgeView = new BadgeView(getActivity(), mLlMeDm);
            badgeView.setText(String.valueOf(userEntity.getNewmessagecount()));
            badgeView.setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.me_btn_color));//按钮背景色
            badgeView.setTextSize(10);
            badgeView.setBadgeMargin(30,50);
            badgeView.setTextColor(getActivity().getResources().getColor(R.color.color_black));
            badgeView.show();
        } else if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
        }

        // A sex value that is missing or not an integer is caught here and leaves sex at 0, which
        // falls to the default icon below.
        int sex = 0;
        try {
            sex = Integer.valueOf(userEntity.getSex());
        } catch (Exception ex) {
            Logger.d(ex.getMessage(), new Object[0]);
        }

        switch (sex) {
            case 1:
                mImgSex.setImageResource(R.drawable.vc_sex_man);
                break;
            case 2:
                mImgSex.setImageResource(R.drawable.vc_sex_women);
                break;
            default:
                mImgSex.setImageResource(R.drawable.dialog_means_secret);     //重新绘制性别
                break;
        }

        //获得的钻石
        String ticket = formatCount(userEntity.getTicket()+"");
        mTvMeGifts.setText(ticket);
        String des=formatCount(userEntity.getGiveCoin());
        mTvMeSendgifts.setText(des);
        // A custom target is used so the drawable is applied by hand; the null check covers a load
        // that finishes after the view was unbound and mMiMeHead was cleared.
        Glide.with(getActivity()).load(TimeFormatter.getImageUrl(userEntity.getAvatarUrl())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_head).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (mMiMeHead != null) {
                    mMiMeHead.setImageDrawable(resource);
                }
            }
        });

        //显示认证状态和选取的消息价格
        certifyState=userEntity.getState();
        if (certifyState.equals("0")){
            mTxtVipPay.setText("成为主播");
        }
        else if (certifyState.equals("1")){
            mTxtVipPay.setText("主播审核中");
        }
        else if (certifyState.equals("2")){
            mTxtVipPay.setText("收费价格");
            // The price line is set only for state "2"; in the other states mTxtVipNext keeps
            // whatever text it had.
            mTxtVipNext.setText(userEntity.getPrice() +" "+AppModel.getInstance().getTradeInfo().getRechargeUnit() +"/分钟");
        }

        //隐身状态
        if (userEntity.getHostStatus()==3){
            mToggleBtn.setToggleOn();
        }else{
            mToggleBtn.setToggleOff();
        }
    }

    /**
     * 设置免打回扰
     */
    private void updateDoNotDisturb(boolean on) {

        // On sends "3" and off sends "1", matching how showUserInfo reads the status back into the
        // toggle.
        String hostStatus = "1";
        if (on) {
            //隐身状态
            hostStatus = "3";
        } else {
            //正常状态
            hostStatus = "1";
        }
        //设置隐身
        addSubscription(ApiClient.getInstance().getVChatApi().setOnLineStatus(hostStatus).compose(RxSchedulers.<BaseResult>applySchedulers()).subscribe(new ApiSubscriber<BaseResult>() {
            // Success does not change the views directly; it starts a refresh whose event redraws
            // them, toggle included.
            @Override
            protected void onSuccess(BaseResult o) {
                //更新用户信息
                UserInfoRefresher.refreshUserInfo();
            }

            @Override
            protected void onError(String msg) {
                ToastUtils.show(msg);
            }
        }));

    }

    /**
     * Delivered on the main thread, because the handler touches views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserResultEvent event) {
        dismissLoading();

        // A code of 0 means success; any other code only shows the event's message, leaving the
        // views as they were.
        if (event.getCode() == 0) {
            //初始化用户信息
            showUserInfo(event.getUser());
        } else {
            //错误信息提示
            ToastUtils.show(event.getMessage());
        }
    }

    /**
     * 字符串格式转换
     */
    public String formatCount(String countText) {

        // Text of five or more characters is scaled to tens of thousands with at most one decimal
        // and a "w" suffix: 12345 gives 1.2345, formatted as "1.2w", and 100000 gives "10w". Text
        // longer than four characters that is not a number makes Double.valueOf throw
        // NumberFormatException, which is not caught here.
        if (countText.length() > 4) {
            double v = Double.valueOf(countText);
            double tenThousands = v / 10000;
            DecimalFormat df = new DecimalFormat("#.#");
            String count = df.format(tenThousands);
            countText = count + "w";
        }
        return countText;
    }
}
