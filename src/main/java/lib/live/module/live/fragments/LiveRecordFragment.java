/*
 * Plays a stream described by a PlayInfo passed in the fragment arguments, showing its title and
 * drawing video into the bound TXCloudVideoView. newInstance stores the PlayInfo under a bundle
 * key that parseArguments reads back. initViews creates the TXLivePlayer and attaches it to the
 * view, playback starts in onStart and stops in onStop, and the player is stopped again when the
 * view is destroyed. Player events and network status are only written to the log.
 */
package lib.live.module.live.fragments;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.banma.live.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import lib.live.base.BaseTitleFragment;
import lib.live.model.entity.PlayInfo;

public class LiveRecordFragment extends BaseTitleFragment
{

	@Bind(R.id.video_view)
	TXCloudVideoView mPlayerView;
	private TXLivePlayer    player;
	private boolean         playing = false;
	private PlayInfo        playInfo;

	public static LiveRecordFragment newInstance(PlayInfo playInfo)
	{
		LiveRecordFragment f  = new LiveRecordFragment();
		Bundle     args = new Bundle();
		// The key used here must match the one parseArguments reads.
		args.putSerializable("extra_live_play", playInfo);
		f.setArguments(args);
		return f;
	}

	@Override
	protected void parseArguments(Bundle bundle)
	{
		super.parseArguments(bundle);
		if (bundle != null)
		{
			playInfo = (PlayInfo) bundle.getSerializable("extra_live_play");
		}
	}

	@Override
	protected int getContentLayoutId()
	{
		return R.layout.fragment_live_record;
	}

	@Override
	protected void initViews(View view)
	{
		super.initViews(view);
		setTitleWithColor(playInfo.getTitle(), com.md.core.R.color.white);
		player = new TXLivePlayer(getActivity());
		player.setPlayListener(new ITXLivePlayListener()
		{
			@Override
			public void onPlayEvent(int event, Bundle bundle)
			{
                com.orhanobut.logger.Logger.d(event + "");
			}

			@Override
			public void onNetStatus(Bundle bundle)
			{
				com.orhanobut.logger.Logger.d(bundle.toString());
			}
		});
		// The player draws into mPlayerView, so the view must already be bound when initViews
		// runs.
		player.setPlayerView(mPlayerView);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Only the first entry of playInfo.url is played, and it is restarted from the beginning
		// on every onStart.
		player.startPlay(playInfo.url.get(0), 4);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Stopped here and started again from the first url in onStart.
		player.stopPlay(true);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Both references are null-checked, and stopPlay may run a second time here after onStop
		// has already stopped it.
		if (player != null) player.stopPlay(true);
		if (mPlayerView != null) mPlayerView.onDestroy();
	}
}
