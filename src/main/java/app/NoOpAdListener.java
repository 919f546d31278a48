/*
 * AdMob listener for OpenWpAct that ignores load failures; the activity argument is not stored.
 */
package app;

import com.google.android.gms.ads.AdListener;
import com.alnolix.webscannersatussaver.OpenWpAct;

public class NoOpAdListener extends AdListener {

  public NoOpAdListener(OpenWpAct activity) {}

  @Override
  public void onAdFailedToLoad(int errorCode) {
  }
}
