/*
 * Settings screen with two message toggles, a cache size label, and rows that open sub-pages or
 * the logout dialog. Each onStart fetches the account state and sets both toggles from it, and
 * flipping a toggle sends the new value to the server at once. The flags are inverted: a toggle
 * that is on is sent and read as "0", and off as "1".
 */
package lib.live.module.setting.fragments;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;
import com.orhanobut.logger.Logger;

import lib.live.api.UserApi;
import lib.live.api.http.ApiCallback;
import lib.live.api.ApiClient;
import lib.live.api.rx.RxSchedulers;
import lib.live.api.rx.ApiSubscriber;
import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.BaseResult;
import lib.live.model.entity.BindingEntity;
import lib.live.ui.dialog.LoginOutDialogFragment;
import lib.live.utils.common.ToastUtils;
import lib.live.utils.CacheUtils;
import lib.live.widgets.ToggleButton;

import retrofit2.Response;

/**
 * 设置
 */
public class SettingFragment extends BaseTitleFragment implements View.OnClickListener {

    @Bind(R.id.tb_set_receive)
    ToggleButton tbSetReceive;
    @Bind(R.id.tb_set_push)
    ToggleButton tbSetPush;

    @Bind(R.id.rl_set_blacklist)
    RelativeLayout rlSetBlacklist;
    @Bind(R.id.rl_set_cache)
    RelativeLayout rlSetCache;
    @Bind(R.id.rl_set_receive)
    RelativeLayout rlSetReceive;
    @Bind(R.id.rl_set_push)
    RelativeLayout rlSetPush;
    @Bind(R.id.rl_set_help)
    RelativeLayout rlSetHelp;
    @Bind(R.id.rl_set_about)
    RelativeLayout rlSetAbout;
    @Bind(R.id.rl_set_safety)
    RelativeLayout rlSetSafety;
    @Bind(R.id.rl_set_exit)
    RelativeLayout rlSetExit;

    @Bind(R.id.tv_set_cache)
    TextView tvSetCache;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
		// Runs each time the fragment starts, so the toggles are refreshed on return from a
		// sub-page.
		loadBindingStatus();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews(final View view) {
        super.initViews(view);

        setTitleResWithColor(R.string.me_setting, R.color.me_btn_color);

		// Example: switching the receive toggle on sends "0" through updateReceiveSetting, and a
		// later load with msgLimit "0" shows it on again.
		tbSetReceive.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					updateReceiveSetting("0");
				} else {
					updateReceiveSetting("1");
				}
			}
		});

		tbSetPush.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					updatePushSetting("0");
				} else {
					updatePushSetting("1");
				}
			}
		});

        // Filled once at setup and again after each cache clear.
        refreshCacheSize();

        rlSetAbout.setOnClickListener(this);
        rlSetHelp.setOnClickListener(this);
        rlSetBlacklist.setOnClickListener(this);
        rlSetSafety.setOnClickListener(this);
        rlSetExit.setOnClickListener(this);
        rlSetCache.setOnClickListener(this);
      
    }

    /**
     * Any exception while reading the cache size is printed, and the label keeps its previous
     * text.
     */
    public void refreshCacheSize() {
        try {
            tvSetCache.setText(CacheUtils.getCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Most rows open their page with startFragment; cache works in place and exit opens a dialog
     * instead.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        
        case R.id.rl_set_safety: //账户安全
			startFragment(SettingAccountFragment.newInstance());
			break;
        case R.id.rl_set_blacklist: //黑名单
			startFragment(BlackFragment.newInstance());
			break;
        case R.id.rl_set_cache: //清空缓存
              // The label is refreshed right after clearing so it shows the new size.
              CacheUtils.clearCache(getActivity());
              refreshCacheSize();
			break;
        case R.id.rl_set_help: //意见反馈
      		startFragment(CommentFragment.newInstance());
      		break;
        case R.id.rl_set_about: //关于
      	    startFragment(AboutFragment.newInstance());
      		break;
        case R.id.rl_set_exit: //退出登录
        	 FragmentManager ft = getActivity().getSupportFragmentManager();
        	 // The dialog is shown on the activity's fragment manager under the tag "loginout".
        	 new LoginOutDialogFragment().show(ft,"loginout");
      		break;
        }
    }

    private void updateBindingState(BindingEntity bindingEntity){
        Logger.d("绑定信息:  " + bindingEntity.toString());
        // Only "0" and "1" move a toggle; any other value leaves it as it is.
        if (bindingEntity.getMsgLimit().equals("0")){
        	tbSetReceive.setToggleOn();
        } else if (bindingEntity.getMsgLimit().equals("1")) {
        	tbSetReceive.setToggleOff();
        }
        
        if (bindingEntity.getAllowMsg().equals("0")){
        	tbSetPush.setToggleOn();
        } else if (bindingEntity.getAllowMsg().equals("1")) {
        	tbSetPush.setToggleOff();
        }
        

    }

    /**
     * 修改是否允许单聊
     */
    public void updateReceiveSetting(String msgLimit) {

		// Sent as a one-off call rather than a subscription. Success does nothing and failure
		// shows the message, and neither callback moves the toggle.
		ApiClient.getInstance().create(UserApi.class).setMsgLimit(msgLimit).enqueue(new ApiCallback<BaseResult>() {
			@Override
			protected void onSuccess(Response<BaseResult> response) {
				
			}

			@Override
			protected void onFailure(String e) {
				ToastUtils.show(e);
			}
		});

	}

	/**
	 * 修改是否允许系统消息
	 */
	public void updatePushSetting(String allowSystemMsg) {
		
		// Same pattern as updateReceiveSetting, for the system message flag that drives tbSetPush.
		ApiClient.getInstance().create(UserApi.class).setAllowSystemMsg(allowSystemMsg).enqueue(new ApiCallback<BaseResult>() {
			@Override
			protected void onSuccess(Response<BaseResult> response) {
			
			}

			@Override
			protected void onFailure(String e) {
				ToastUtils.show(e);
			}
		});

        
    }

    /**
     * 加载用户绑定状态
     */
    public void loadBindingStatus() {
    	// Same request the account page uses, but here the result only drives the two toggles.
    	addSubscription(ApiClient.getInstance().getUserApi().checkUserInfo()
    			.compose(RxSchedulers.<BindingEntity>ioToMain())
    			.subscribe(new ApiSubscriber<BindingEntity>() {
    				@Override
    				protected void onSuccess(BindingEntity entity) {
    					dismissLoading();
    					updateBindingState(entity);
    				}

    				@Override
    				protected void onFailure(String msg) {
    					dismissLoading();
    					ToastUtils.show(msg);
    				}
    			}));
    }
}
