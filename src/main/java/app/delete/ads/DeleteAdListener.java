package app.delete.ads;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.delet.activities.HelpDeleteAct;

/**
 * Google ad listener for the HelpDeleteAct fallback request. It keeps no reference to the activity
 * and does nothing when a load fails.
 */
public class DeleteAdListener extends AdListener {
    public DeleteAdListener(HelpDeleteAct activity) {

    }


    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
