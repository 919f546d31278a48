package app;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.MainActOne;

/**
 * Logs the error code when an ad fails to load.
 */
public class ErrorLoggingAdListener extends AdListener {
    /**
     * The activity argument is not stored; a failed load is only logged.
     */
    public ErrorLoggingAdListener(MainActOne activity){

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e( "vvvv....",
         "............errorCode :: "+errorCode);
    }


}
