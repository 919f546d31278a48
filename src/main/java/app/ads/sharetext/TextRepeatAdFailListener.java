/*
 * AdMob listener for the text-repeat fallback ad; it stores nothing and does nothing when a load
 * fails.
 */
package app.ads.sharetext;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.TextRepeater.Activities.MainActTextRepeat;

public class TextRepeatAdFailListener  extends AdListener {
    public TextRepeatAdFailListener(MainActTextRepeat activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
