package app.ads.listeners;

import android.util.Log;
import android.view.View;

import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Toggles playback. The overlay image is shown in the branch that pauses and hidden in the branch
 * that plays. Before the page has a player a tap does nothing.
 */
public class PlayPauseClick implements View.OnClickListener {
    private final WPVideoPlayer.VideoAdapter holder;
    private final WPVideoPlayer.VideoAdapter.VideoViewHolder controls;

    public PlayPauseClick(WPVideoPlayer.VideoAdapter holder, WPVideoPlayer.VideoAdapter.VideoViewHolder controls) {
        this.holder = holder;
        this.controls = controls;
    }

    @Override
    public void onClick(View view) {
        SimpleExoPlayer simpleExoPlayer = holder.player.exoPlayer;
        if (simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()) {
            simpleExoPlayer.setPlayWhenReady(false);
            Log.e("simpleExoPlayer", "simpleExoPlayer::::::555555555");
            controls.videoImage.setVisibility(View.VISIBLE);
        } else if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
            controls.videoImage.setVisibility(View.GONE);
        }
    }
}
