package app.ads.listeners;

import android.util.Log;
import android.view.View;

import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

import h.g.b.b.s;

/**
 * Toggles playback. The overlay image is shown in the branch that passes false to L and hidden in
 * the branch that passes true.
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
        s simpleExoPlayer = holder.player.exoPlayer;
        if (simpleExoPlayer != null && simpleExoPlayer.V()) {
            simpleExoPlayer.L(false);
            Log.e("simpleExoPlayer", "simpleExoPlayer::::::555555555");
            controls.videoImage.setVisibility(View.VISIBLE);
        } else {
            simpleExoPlayer.L(true);
            controls.videoImage.setVisibility(View.GONE);
        }
    }
}
