/*
 * Logs the AdMob error code when a native ad request fails; the activity argument is not kept.
 */
package app;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.ExitScreenAct;

public class AdMobErrorListener extends AdListener {

    public AdMobErrorListener(ExitScreenAct activity) {}

    @Override
    public void onAdFailedToLoad(int i) {
        Log.e("vvvv....", "............errorCode :: " + i);
    }
}
