package app.ads.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.WP.WPVideoPlayer;

/**
 * Logs the error code of a failed ad request; other ad events keep AdListener's empty default
 * handlers.
 */
public class AdLoadErrorListener extends AdListener {

    public AdLoadErrorListener(WPVideoPlayer wpVideoPlayer) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        Log.e("vvvv....", "............errorCode :: " + errorCode);
    }
}
