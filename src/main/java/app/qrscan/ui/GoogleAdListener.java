/*
 * Google ad listener that ignores its activity argument; its load-failure callback does nothing.
 */
package app.qrscan.ui;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

public class GoogleAdListener extends AdListener {
    public GoogleAdListener(QRScanAct qRScanAct) {
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

}
