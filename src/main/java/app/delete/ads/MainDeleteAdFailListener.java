/*
 * AdMob listener that ignores its activity argument and only logs the integer error code of a
 * failed load. Every other ad event keeps AdListener's empty default.
 */
package app.delete.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;

public class MainDeleteAdFailListener extends AdListener {
    public MainDeleteAdFailListener(MainDeleteAct activity) {
    }


    /**
     * Only load failures are handled; the error code is logged and nothing on screen changes.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("vvvv....", "............errorCode :: " + errorCode);

    }
}
