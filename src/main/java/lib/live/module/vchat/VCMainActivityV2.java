/*
 * Builds the main screen from three clickable tab layouts and switches between a home fragment, a
 * conversation list and a me fragment inside one container. Each fragment is added on first use
 * and afterwards only hidden and shown. Each show method runs one FragmentTransaction: it hides
 * every existing fragment, clears the selection of the tab named by currentTab, adds or shows its
 * own fragment, sets currentTab and marks its own icon and label selected. onCreate starts push
 * and registers with EventBus, onDestroy unregisters, and initData schedules the update check.
 */
package lib.live.module.vchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.banma.live.R;
import com.igexin.sdk.PushManager;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import lib.live.base.BaseAppActivity;
import lib.live.module.UIHelper;
import lib.live.module.vchat.event.VCCallEvent;
import lib.live.module.vchat.main.MeFragment;
import lib.live.module.vchat.main.VCHomeFragmentV2;
import lib.live.module.vchat.model.CurVCModel;
import lib.live.service.MDPushIntentService;
import lib.live.service.MDPushService;
import lib.live.utils.common.ToastUtils;
import lib.live.utils.common.UpdateChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class VCMainActivityV2 extends BaseAppActivity implements View.OnClickListener {

    private Fragment homeFragment;
    private ConversationListFragment msgFragment;
    private Fragment meFragment;
    /**
     * Index of the selected tab: 0 is home, 1 is messages, 2 is me. deselectTab reads it to clear
     * only the previously selected tab's views, so each show method sets it only after calling
     * deselectTab.
     */
    private int currentTab = 0;
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.action.push_info")) {
                if (CurVCModel.getInstance().getCallInfo() != null){
                    UIHelper.showVCCallPage(VCMainActivityV2.this, CurVCModel.getInstance().getCallInfo());
                }
            }
        }
    };
    /**
     * These fields are package-private so the view binder can assign them; they stay null before
     * binding and after unbind.
     */
    @Bind(R.id.ll_home)
    LinearLayout mLayoutHome;
    @Bind(R.id.iv_home)
    ImageView mImgHome;
    @Bind(R.id.tv_home)
    TextView mTxtHome;
    @Bind(R.id.ll_msg)
    LinearLayout mLayoutMsg;
    @Bind(R.id.iv_msg)
    ImageView mImgMsg;
    @Bind(R.id.tv_msg)
    TextView mTxtMsg;
    @Bind(R.id.ll_me)
    LinearLayout mLayoutMe;
    @Bind(R.id.iv_me)
    ImageView mImgMe;
    @Bind(R.id.tv_me)
    TextView mTxtMe;
    @Bind(R.id.rl_msg_title)
    RelativeLayout mMsgTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        initPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vc_act_main_v2;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mLayoutHome.setOnClickListener(this);
        mLayoutMsg.setOnClickListener(this);
        mLayoutMe.setOnClickListener(this);

        // After a recreation the fragment manager has restored the tabs' fragments; they are
        // taken up again, so they are hidden and shown rather than added twice.
        homeFragment = getSupportFragmentManager().findFragmentByTag("home");
        msgFragment = (ConversationListFragment) getSupportFragmentManager().findFragmentByTag("msg");
        meFragment = getSupportFragmentManager().findFragmentByTag("me");
        // Opens on the home tab. On first creation currentTab is still 0, so deselectTab clears
        // the home views before showHomeTab selects them again.
        showHomeTab();
    }

    @Override
    protected void initData() {
        super.initData();
        scheduleUpdateCheck();
        if (CurVCModel.getInstance().getCallInfo() != null) {
            UIHelper.showVCHostPage(this, CurVCModel.getInstance().getCallInfo());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                // The message title bar is shown only when the message tab is picked; the other
                // two tabs hide it.
                mMsgTitle.setVisibility(View.GONE);
                showHomeTab();
                break;
            case R.id.ll_msg:
                mMsgTitle.setVisibility(View.VISIBLE);
                showMsgTab();
                break;
            case R.id.ll_me:
                mMsgTitle.setVisibility(View.GONE);
                showMeTab();
                break;
            default:
                break;
        }

    }

    /**
     * 显示主页Tab
     */
    private void showHomeTab() {
        // Example: from the message tab currentTab is 1. hideFragments hides every existing
        // fragment, deselectTab clears the message icon and label, and homeFragment is shown, or
        // added under tag home on first use. currentTab then becomes 0.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        deselectTab();
        if (homeFragment == null) {
            homeFragment = new VCHomeFragmentV2();
            ft.add(R.id.fragment_container_tab, homeFragment, "home");
        } else {
            ft.show(homeFragment);
        }
        currentTab = 0;
        mTxtHome.setSelected(true);
        mImgHome.setSelected(true);
        // commit() schedules the transaction rather than running it at once, so the fragment
        // change lands on a later main-thread pass while the selection flags above apply
        // immediately.
        ft.commit();
    }

    /**
     * 显示消息tab
     */
    private void showMsgTab() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        deselectTab();
        if (msgFragment == null) {
            msgFragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .build();
            msgFragment.setUri(uri);
            ft.add(R.id.fragment_container_tab, msgFragment, "msg");
        } else {
            ft.show(msgFragment);
        }
        currentTab = 1;
        mTxtMsg.setSelected(true);
        mImgMsg.setSelected(true);
        ft.commit();

    }

    /**
     * 显示我的Tab
     */
    private void showMeTab() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        deselectTab();
        if (meFragment == null) {
            meFragment = new MeFragment();
            ft.add(R.id.fragment_container_tab, meFragment, "me");
        } else {
            ft.show(meFragment);
        }
        currentTab = 2;
        mTxtMe.setSelected(true);
        mImgMe.setSelected(true);
        ft.commit();

    }

    /**
     * Only fragments that exist are hidden, since a null one was never added. The fragment about
     * to be shown is hidden too, and the show later in the same transaction makes it visible
     * again.
     */
    public void hideFragments(FragmentTransaction ft) {
        //如果此Fragment不为空，就将它隐藏起来
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (msgFragment != null) {
            ft.hide(msgFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
    }


    public void deselectTab() {
        // Any value other than 0, 1 or 2 leaves every tab view untouched.
        switch (currentTab) {
            case 0:
                mTxtHome.setSelected(false);
                mImgHome.setSelected(false);
                break;
            case 1:
                mTxtMsg.setSelected(false);
                mImgMsg.setSelected(false);
                break;
            case 2:
                mTxtMe.setSelected(false);
                mImgMe.setSelected(false);
                break;
            default:
                break;
        }
    }


    /**
     * 启动更新检查
     */
    private void scheduleUpdateCheck() {
        // Runs UpdateChecker 2000 ms later on the looper of the thread that calls initData.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                new UpdateChecker(VCMainActivityV2.this, false).check();
            }
        }, 2000);

    }

    /**
     * 初始化推送
     */
    private void initPush() {
        PushManager.getInstance().initialize(getApplicationContext(), MDPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), MDPushIntentService.class);
    }

    /**
     * Delivered on the main thread; only the presence of call info in CurVCModel decides whether
     * the host page opens, and the event itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VCCallEvent event) {
        if (CurVCModel.getInstance().getCallInfo() != null) {
            UIHelper.showVCHostPage(VCMainActivityV2.this, CurVCModel.getInstance().getCallInfo());
        }
    }

    private long lastBackPressTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or any press more than 2000 ms after the last hint, shows the hint
            // and records its time. A second press within 2000 ms finishes the activity and ends
            // the process with System.exit(0).
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                ToastUtils.show(getResources().getString(R.string.tips_exit_out));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Back-down events are consumed here and do not reach super.onKeyDown; other keys fall
            // through to it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
