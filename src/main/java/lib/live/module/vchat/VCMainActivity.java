/*
 * Shows the main screen as a FragmentTabHost with three tabs built from parallel icon,
 * fragment-class and title arrays. onCreate registers with the default EventBus and starts the
 * push SDK, and onDestroy unregisters. initData schedules an update check for two seconds later
 * and opens the host page at once if CurVCModel holds call info, which a VCCallEvent also does.
 * Back must be pressed twice within two seconds to end the process.
 */
package lib.live.module.vchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.banma.live.R;
import com.igexin.sdk.PushManager;

import io.rong.imkit.fragment.SubConversationListFragment;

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
public class VCMainActivity extends BaseAppActivity {

    // never assigned here, so the unregister below is a no-op
    private LocalBroadcastManager broadcastManager;
    private FragmentTabHost tabHost;

    private LayoutInflater inflater;
    private TextView tabTextView;

    /**
     * Entry i of the icon, fragment and title arrays together describes tab i. initTabs loops to
     * tabFragments.length and indexes the other two arrays with the same i, so all three must keep
     * the same length and order.
     */
    private int tabIcons[] = {
            R.drawable.vc_main_tab_home,
            R.drawable.vc_main_tab_msg,
            R.drawable.vc_main_tab_me
    };

    private final Class tabFragments[] = {
            VCHomeFragmentV2.class, SubConversationListFragment.class,MeFragment.class
    };

    private String[] tabTitles = {
            "主页",
            "消息", "我的"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, which stops onMessageEvent from reaching this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);

        initPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unsubscribeAll();
        EventBus.getDefault().unregister(this);

        unregisterCallReceiver();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vc_act_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        inflater = LayoutInflater.from(this);
        initTabs();
    }

    @Override
    protected void initData() {
        super.initData();
        scheduleUpdateCheck();

        if (CurVCModel.getInstance().getCallInfo()!=null){
            UIHelper.showVCHostPage(this,CurVCModel.getInstance().getCallInfo());
        }
    }

    /**
     * 初始化导航栏
     */
    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup has to come before every addTab; tab fragments are placed in the contentPanel id
        // from the com.md.core resources.
        tabHost.setup(this, getSupportFragmentManager(), com.md.core.R.id.contentPanel);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                ToastUtils.show(tabId);
            }
        });

        for(int i = 0; i < tabFragments.length; i ++)
        {
            // For i = 1 this adds a tab tagged 消息 with the vc_main_tab_msg icon, whose content the
            // tab host builds from the SubConversationListFragment class with no arguments.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
                    .setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, tabFragments[i], null);
            tabHost.getTabWidget().setDividerDrawable(null);
        }
    }

    private View createTabView(int position)
    {
        View view = inflater.inflate(R.layout.vc_tab_content, null);
        ImageView tabImageView = (ImageView) view.findViewById(R.id.tab_imageview);
        // Reassigned on every call, so after initTabs it holds the label of the last tab.
        tabTextView = (TextView) view.findViewById(R.id.tab_textview);

        tabImageView.setImageResource(tabIcons[position]);
        tabTextView.setText(tabTitles[position]);
        return view;
    }

    /**
     * 启动更新检查
     */
    private void scheduleUpdateCheck() {
        // The Handler uses the calling thread's looper, so 2000 ms later UpdateChecker is built
        // and run on that thread with this activity as its context.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                new UpdateChecker(VCMainActivity.this, false).check();
            }
        }, 2000);

    }

    private void unregisterCallReceiver()
    {
        if(broadcastManager != null)
        {
            broadcastManager.unregisterReceiver(callReceiver);
        }
    }

    /**
     * Acts only on the com.action.push_info action, and only when CurVCModel holds call info; it
     * opens the call page rather than the host page.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.action.push_info")) {
                if (CurVCModel.getInstance().getCallInfo() != null){
                    UIHelper.showVCCallPage(VCMainActivity.this, CurVCModel.getInstance().getCallInfo());
                }
            }
        }
    };

    /**
     * 初始化推送
     */
    private void initPush() {
        // Both calls give the push SDK the application context; MDPushService is registered as the
        // push service and MDPushIntentService as the intent service.
        PushManager.getInstance().initialize(getApplicationContext(), MDPushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), MDPushIntentService.class);
    }

    /**
     * Time of the last hint press in epoch milliseconds; starting at 0 makes the first press show
     * the hint.
     */
    private long lastBackPressTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with lastBackPressTime at 9000, a press at 10000 gives 1000, which is not
            // over 2000, so the app exits. A press at 12500 gives 3500, so the hint shows and the
            // time becomes 12500.
            if((System.currentTimeMillis() - lastBackPressTime)>2*1000)
            {
                ToastUtils.show(getResources().getString(R.string.tips_exit_out));
                lastBackPressTime = System.currentTimeMillis();
            }
            else
            {
                finish();
                // System.exit(0) ends the whole process right after finish(), not just this
                // activity.
                System.exit(0);
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VCCallEvent event) {
        if (CurVCModel.getInstance().getCallInfo()!=null){
            UIHelper.showVCHostPage(VCMainActivity.this, CurVCModel.getInstance().getCallInfo());
        }
    }
}
