/*
 * Logs the error code when a Google ad fails to load on WPMainActivity; the constructor keeps
 * nothing.
 */
package app.ads.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.WP.WPMainActivity;

public class WPMainAdFailListener extends AdListener {

    public WPMainAdFailListener(WPMainActivity wpMainActivity) {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("vvvv....", "............errorCode :: "+i);
    }
}
