/*
 * Logs the error code when a Google ad fails to load on the photo view; the constructor keeps
 * nothing.
 */
package app.ads.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.WP.PhotoViewAct;

public class PhotoViewAdFailListener extends AdListener {

    public PhotoViewAdFailListener(PhotoViewAct photoViewAct) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("vvvv....", "............errorCode :: "+errorCode);
    }
}
