/*
 * Hosts the app's three bottom tabs in a FragmentTabHost and reacts to EventBus events. initViews
 * registers with the bus, which onDestroy undoes. It builds one tab per position of the parallel
 * icon, fragment and title arrays, and replaces the middle tab's click handling. VIP users go to
 * PublishLiveActivity, and others get a prompt dialog. It also schedules an update check and
 * initialises TimeFormatter. A MsgEvent of type 105 triggers a delayed record-name upload when the
 * live config allows recording. A NameEvent with value "1" shows a VIP dialog. Back must be
 * pressed twice within two seconds to exit.
 */
package lib.live.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.banma.live.R;

import lib.live.api.http.ApiCallback;
import lib.live.api.ApiClient;
import lib.live.api.LiveApi;
import lib.live.base.BaseActivity;
import lib.live.event.MsgEvent;
import lib.live.event.NameEvent;
import lib.live.model.AppModel;
import lib.live.model.UserModel;
import lib.live.model.entity.BaseResult;
import lib.live.module.UIHelper;
import lib.live.module.home.fragments.HomeFragment;
import lib.live.module.live.activities.PublishLiveActivity;
import lib.live.module.live.fragments.PublishLiveFragment;
import lib.live.module.user.fragments.ProfileFragment;
import lib.live.utils.common.TimeFormatter;
import lib.live.utils.common.ToastUtils;
import lib.live.utils.common.UpdateChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class MainActivity extends BaseActivity
{

	private FragmentTabHost tabHost;

	private LayoutInflater inflater;

	/**
	 * The loop indexes this array, tabFragments and tabTitles by the same position up to
	 * tabFragments.length, so all three must keep the same length and order.
	 */
	private int[] tabIcons = {R.drawable.main_tab_home, R.drawable.main_tab_zb, R.drawable.main_tab_me,};

	private final Class[] tabFragments = {HomeFragment.class,
		PublishLiveFragment.class, ProfileFragment.class};
	/**
	 * Titles double as tab tags; the empty middle title leaves the publish tab with only its icon.
	 */
	private String tabTitles[] = new String[]{"首页", "", "我的"};

	/**
	 * Reassigned by every createTabView call, so after setup it holds the last tab's text view.
	 */
	private TextView tvTab;
	private Dialog   vipDialog;

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_main;
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		EventBus.getDefault().register(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		inflater = LayoutInflater.from(this);
		tabHost.setup(this, getSupportFragmentManager(), com.md.core.R.id.contentPanel);
		final int count = tabFragments.length;
		for (int i = 0; i < count; i++)
		{
			TabHost.TabSpec spec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
			tabHost.addTab(spec, tabFragments[i], null);
			tabHost.getTabWidget().setDividerDrawable(null);
		}
		// Index 1 is the publish tab; setting this listener replaces the TabWidget's own one, so
		// tapping it never switches the host to PublishLiveFragment.
		tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (UserModel.getInstance().isVip())
				{
					startActivity(new Intent(MainActivity.this, PublishLiveActivity.class));
				}
				else
				{
					// A new dialog is built on every tap by a non-VIP user; publishVipDialog holds
					// only the latest one, which its two buttons dismiss.
					publishVipDialog = new Dialog(MainActivity.this, R.style.dialog);
					publishVipDialog.setContentView(R.layout.dialog_publish_vip);
					// With cancel disabled, back and outside touches leave it open, so only the
					// close and OK images dismiss it.
					publishVipDialog.setCancelable(false);
					ImageView imageClose = (ImageView) publishVipDialog.findViewById(R.id.iv_dialog_close);
					ImageView imageVip   = (ImageView) publishVipDialog.findViewById(R.id.iv_dialog_ok);
					imageClose.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							publishVipDialog.dismiss();
						}
					});
					imageVip.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// OK opens the VIP screen, then closes the prompt.
							UIHelper.showVip(MainActivity.this);
							publishVipDialog.dismiss();
						}
					});
					publishVipDialog.show();
				}
			}
		});
		checkUpdate();
		TimeFormatter.init();
	}

	private Dialog publishVipDialog;

	private View createTabView(int position)
	{
		View view = inflater.inflate(R.layout.tab_content, null);
		ImageView     iv   = (ImageView) view.findViewById(R.id.tab_icon);
		tvTab = (TextView) view.findViewById(R.id.tab_tv);
		iv.setImageResource(tabIcons[position]);
		tvTab.setText(tabTitles[position]);
		return view;
	}

	private void checkUpdate()
	{
		// The check runs 2000 ms after initViews rather than during startup.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				new UpdateChecker(MainActivity.this, false).check();
			}
		}, 2000);
	}

	/**
	 * Starting at 0 makes the first back press always exceed the 2000 ms window and show the exit
	 * hint.
	 */
	private long lastBackTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Example: a press at 10,000 ms shows the hint and stores 10,000; a press at 11,500
			// gives 1,500, not over 2000, and exits; one at 12,500 gives 2,500, so the hint shows
			// again and the time resets.
			if (System.currentTimeMillis() - lastBackTime > 2000)
			{
				ToastUtils.show(getResources().getString(R.string.tips_exit_out));
				lastBackTime = System.currentTimeMillis();
			}
			else
			{
				finish();
				// Ends the whole process after finishing, not only this activity.
				System.exit(0);
			}
			// Consumes the key so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final MsgEvent event)
	{
		// Other event types are ignored.
		if (event.type == 105)
		{
			if (AppModel.getInstance().getLiveConfig().isAllowRecordStream())
			{
				// The upload is delayed by 5000 ms, and event is final so the runnable can read
				// its liveId and recordName.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						uploadRecordName(event.liveId, event.recordName);
					}
				}, 5000);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(NameEvent event)
	{
		// Any other value is ignored; both buttons of this dialog only dismiss it.
		if (event.getValue().equals("1"))
		{
			vipDialog = new Dialog(MainActivity.this, R.style.dialog);
			vipDialog.setContentView(R.layout.dialog_vip);
			vipDialog.setCancelable(false);
			ImageView imageClose = (ImageView) vipDialog.findViewById(R.id.iv_dialog_close);
			ImageView imageVip   = (ImageView) vipDialog.findViewById(R.id.iv_dialog_ok);
			imageClose.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					vipDialog.dismiss();
				}
			});
			imageVip.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					vipDialog.dismiss();
				}
			});
			vipDialog.show();
		}
	}

	private void uploadRecordName(String liveId, String recordName)
	{
		com.orhanobut.logger.Logger.d("liveId: " + liveId + ", recordName: " + recordName);
		// Both callbacks are empty, so the upload's result changes nothing on screen; only the ids
		// logged above record that it was sent.
		ApiClient.getInstance().create(LiveApi.class).putPublishResource(liveId, recordName).enqueue(new ApiCallback<BaseResult>()
		{
			@Override
			protected void onSuccess(Response<BaseResult> response)
			{
			}

			@Override
			protected void onFailure(String msg)
			{
			}
		});
	}
}
