/*
 * Shows which sign-in methods the account has bound (phone, QQ and WeChat) and whether a password
 * is set, and lets the user bind, unbind or change them. initViews requests the binding state, and
 * the result is kept in bindingEntity and drawn by updateBindingState. onClick reads that same
 * field to choose an action, so the bind buttons do nothing until the first load succeeds. A QQ or
 * WeChat bind goes through the UMeng sign-in, whose result reaches authListener through
 * onActivityResult; bindThirdParty then sends the request and reloads the state. The loading text
 * shown on a tap stays up across all these steps until a load or a failure dismisses it.
 */
package lib.live.module.setting.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.banma.live.R;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import lib.live.api.ApiClient;
import lib.live.api.rx.RxSchedulers;
import lib.live.api.rx.ApiSubscriber;
import lib.live.base.BaseTitleFragment;
import lib.live.model.AccountModel;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.BindingEntity;
import lib.live.model.entity.third.AuthUser;
import lib.live.module.UIHelper;
import lib.live.module.account.fragments.ModifyPasswordFragment;
import lib.live.module.user.fragments.ModifyPhoneFragment;
import lib.live.utils.common.ToastUtils;
import lib.live.widgets.CommonTopBar;

/**
 * 帐户安全
 */
public class SettingAccountFragment extends BaseTitleFragment {

    @Bind(R.id.iv_set_phone)
    ImageView ivSetPhone;
    @Bind(R.id.iv_set_qq)
    ImageView ivSetQq;
    @Bind(R.id.iv_set_wechat)
    ImageView ivSetWechat;
    @Bind(R.id.btn_bound_phone)
    Button mBtnBoundPhone;
    @Bind(R.id.btn_bound_qq)
    Button mBtnBoundQq;
    @Bind(R.id.btn_bound_wachet)
    Button mBtnBoundWachet;
    @Bind(R.id.rl_bound_password)
    RelativeLayout mRlBoundPassword;
    @Bind(R.id.tv_bound_password)
    TextView mTvBoundPassword;
    @Bind(R.id.top_bar)
    CommonTopBar mTopBar;
    @Bind(R.id.rl_bind_qq)
    RelativeLayout mRlBindQq;
    @Bind(R.id.rl_bind_wechat)
    RelativeLayout mRlBindWechat;
    @Bind(R.id.ll_bind_pass)
    LinearLayout mLlBindPass;

    /**
     * Holds the last binding state from the server and is null until the first successful load.
     * The phone, QQ and WeChat buttons check it for null before use, but the password row does
     * not.
     */
    private BindingEntity bindingEntity;

    public static SettingAccountFragment newInstance() {
        return new SettingAccountFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_setting_account;
    }

    @Override
    protected void initViews(final View view) {
        super.initViews(view);

        setTitleResWithColor(R.string.set_safety, R.color.me_btn_color);
        
		// Runs on each view setup, so the buttons reflect the server state whenever the layout is
		// rebuilt.
		loadBindingInfo();
    }

    /**
     * Handles the four views wired by the binder. Any other id falls to default and does nothing.
     */
    @OnClick({ R.id.btn_bound_phone, R.id.btn_bound_qq, R.id.btn_bound_wachet,R.id.rl_bound_password })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_bound_phone:
            if (bindingEntity == null) {
                break;
            }
            // Only "0" counts as unbound here, and any other value opens the change-phone page
            // with the phone from UserModel. updateBindingState, by contrast, styles only "1" as
            // bound.
            if (bindingEntity.getPhone().equals("0")) {  //未绑定手机号

				// The AuthUser carries the stored login type and third-party uid, plus three empty
				// strings.
				UIHelper.goBindPhonePage(getActivity(), new AuthUser(AccountModel.getInstance().getLoginType(), AccountModel.getInstance().getThirdUid(), "", "", ""), false);
			} else {
				Logger.d("手机号: " + UserModel.getInstance().getPhone());
				startFragment(ModifyPhoneFragment.newInstance(UserModel.getInstance().getPhone()));
			}
            break;
        case R.id.btn_bound_qq: //绑定QQ
            if (bindingEntity == null) {
                break;
            }
            // The bound state "1" unbinds; otherwise the QQ sign-in runs first and its uid is bound.
            // Both branches show the cancellable loading text.
            if (bindingEntity.getQq().equals("1")) {  //已绑定QQ
                showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
                bindThirdParty("qq", null);
            } else {
                showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);
            }
            break;

        case R.id.btn_bound_wachet: //绑定微信
            if (bindingEntity == null) {
                break;
            }
            // Same flow as QQ, with type "weixin" and the WeChat platform. "1" unbinds at once,
            // and any other value signs in first.
            if (bindingEntity.getWechat().equals("1")) {  //已绑定微信
                showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
                bindThirdParty("weixin", null);
            } else {
                showLoadingWithText(getActivity().getResources().getString(R.string.general_loading), true);
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
            }
            break;
            
            
        case R.id.rl_bound_password: //修改密码
			// This runs without the null check, so it works before the binding state has loaded.
			startFragment(ModifyPasswordFragment.newInstance(UserModel.getInstance().getPhone()));
            break;
            default:
                break;
        }
    }

    /**
     * Each entry is compared with "1". "1" draws the button as bound (white text on
     * general_code_btn), and any other value draws it as unbound (black text on
     * btn_recharg_money).
     */
    private void updateBindingState(BindingEntity bindingEntity){
        //手机号绑定状态
        if (bindingEntity.getPhone().equals("1")){
            mBtnBoundPhone.setText(getActivity().getResources().getString(R.string.bind_replace_phone));
            mBtnBoundPhone.setBackground(getActivity().getResources().getDrawable(R.drawable.general_code_btn));
            mBtnBoundPhone.setTextColor(getActivity().getResources().getColor(R.color.color_white));
        } else{
        	
        	// Only the unbound-phone branch changes the password section's visibility; the bound
        	// branch leaves it as it was.
        	mLlBindPass.setVisibility(View.GONE);
            mBtnBoundPhone.setText(getActivity().getResources().getString(R.string.bind_not));
            mBtnBoundPhone.setTextColor(getActivity().getResources().getColor(R.color.color_black));
            mBtnBoundPhone.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_recharg_money));
        }

        //QQ绑定状态
        if (bindingEntity.getQq().equals("1")){
            mBtnBoundQq.setText(getActivity().getResources().getString(R.string.bind_already));
            mBtnBoundQq.setTextColor(getActivity().getResources().getColor(R.color.color_white));
            mBtnBoundQq.setBackground(getActivity().getResources().getDrawable(R.drawable.general_code_btn));
        } else{
            mBtnBoundQq.setText(getActivity().getResources().getString(R.string.bind_not));
            mBtnBoundQq.setTextColor(getActivity().getResources().getColor(R.color.color_black));
            mBtnBoundQq.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_recharg_money));
        }

        //微信绑定状态
        if (bindingEntity.getWechat().equals("1")){
            mBtnBoundWachet.setText(getActivity().getResources().getString(R.string.bind_already));
            mBtnBoundWachet.setTextColor(getActivity().getResources().getColor(R.color.color_white));
            mBtnBoundWachet.setBackground(getActivity().getResources().getDrawable(R.drawable.general_code_btn));
        } else{
            mBtnBoundWachet.setText(getActivity().getResources().getString(R.string.bind_not));
            mBtnBoundWachet.setTextColor(getActivity().getResources().getColor(R.color.color_black));
            mBtnBoundWachet.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_recharg_money));
        }

        //密码设置状态
        if (bindingEntity.getPassword().equals("1")){
            // The password row label reads as "modify" when the password entry is "1" and as "set"
            // otherwise.
            mTvBoundPassword.setText(getActivity().getResources().getString(R.string.bind_modify_password));
        }else {
            mTvBoundPassword.setText(getActivity().getResources().getString(R.string.bind_set_password));
        }


    }

    /**
     * 设置菜单绑定信息
     */
    public void loadBindingInfo() {

    	// onSuccess stores the entity before drawing it, so onClick sees the same state the
    	// buttons show. Both callbacks dismiss the loading text, which also closes the text opened
    	// by a bind tap once its reload ends.
    	addSubscription(ApiClient.getInstance().getUserApi().checkUserInfo()
				.compose(RxSchedulers.<BindingEntity>ioToMain())
				.subscribe(new ApiSubscriber<BindingEntity>() {
					@Override
					protected void onSuccess(BindingEntity entity) {
						dismissLoading();
						bindingEntity = entity;
						updateBindingState(bindingEntity);
					}

					@Override
					protected void onFailure(String msg) {
						dismissLoading();
						// On failure bindingEntity keeps its earlier value (still null on a first
						// failure), and the buttons keep their look.
						ToastUtils.show(msg);

					}
				}));
    }
    
    
    // Third-party sign-in for binding: the signed-in account's uid is bound to this user.
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> info) {
            // Any platform other than QQ maps to "weixin". The loading text stays up here, because
            // bindThirdParty's reload or failure dismisses it.
            bindThirdParty(platform == SHARE_MEDIA.QQ ? "qq" : "weixin", info.get("uid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors and cancels both close the loading text and send no request, but only an
            // error shows a toast.
            dismissLoading();
            ToastUtils.show("获取用户信息出错了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoading();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the sign-in result on to UMShareAPI so it can call authListener. Without this,
        // the QQ and WeChat bind flows would not finish.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the unbind request for the given type, "qq" or "weixin" from onClick, or with a
     * unionId the bind request. On success it reloads the binding info.
     */
    public void bindThirdParty(String type, String unionId) {

        // onSuccess does not dismiss loading itself; loadBindingInfo does. For example, tapping an
        // unbound QQ button shows loading, signs in, and calls this with "qq" and the uid. On
        // success it reloads, which dismisses loading and redraws the QQ button as bound once the
        // server reports "1".
        addSubscription(ApiClient.getInstance().getUserApi().unbindThirdInfo(type, unionId)
				.compose(RxSchedulers.<BaseResult>applySchedulers())
				.subscribe(new ApiSubscriber<BaseResult>() {
					@Override
					protected void onSuccess(BaseResult entity) {
						
						 loadBindingInfo();
					}

					@Override
					protected void onFailure(String msg) {
						dismissLoading();
						ToastUtils.show(msg);

					}
				}));

    }
}
