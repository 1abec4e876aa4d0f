package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent LiteAV player (SDK not served; the decoder and renderer are devices).
 * startPlay accepts a non-empty url and reports, later on the main thread, that playing began
 * (event 2004); stopPlay stops it. No picture is decoded.
 */
public class TXLivePlayer {

    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private String url;
    private int playType;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    /** 0 when playing starts, -1 for an empty url. */
    public int startPlay(String playUrl, int type) {
        if (playUrl == null || playUrl.length() == 0) return -1;
        url = playUrl;
        playType = type;
        playing = true;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing || listener == null) return;
                Bundle param = new Bundle();
                param.putString("EVT_MSG", "play begin: " + url);
                listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, param);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        mainHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlayType() {
        return playType;
    }
}
