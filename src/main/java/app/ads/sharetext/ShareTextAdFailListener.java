/*
 * Google ad listener for ShareTextAct whose load-failure callback does nothing, so failures pass
 * silently.
 */
package app.ads.sharetext;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.TextRepeater.Activities.ShareTextAct;

public class ShareTextAdFailListener extends AdListener {
    public ShareTextAdFailListener(ShareTextAct activity){

    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
