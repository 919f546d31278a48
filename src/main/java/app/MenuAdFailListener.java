/*
 * AdMob listener that keeps no activity and ignores every load failure.
 */
package app;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.MenuAct;

public class MenuAdFailListener  extends AdListener {
    public MenuAdFailListener(MenuAct activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
