/*
 * Handles completion of the remote config fetch started from FirstScren. Order matters: values are
 * activated first, the AdmobAdsShow switch is committed next, and only then is online_Ads_id read.
 * Only when online_Ads_id equals 1 are the AdConfig unit IDs replaced with the remote ones and the
 * interstitial reloaded with the new unit, gated by the just-stored switch.
 */
package app;

import android.util.Log;

import com.alnolix.webscannersatussaver.Application;
import com.alnolix.webscannersatussaver.FirstScren;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Callback for the fetch run on screen.remoteConfig. When it succeeded it activates the fetched
 * values and copies them into preferences and AdConfig. Otherwise nothing changes.
 */
public class RemoteConfigListener implements OnCompleteListener<Void> {

    public final FirstScren screen;

    public RemoteConfigListener(FirstScren screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Makes the fetched values the active set; the getString calls below read that active
            // set.
            screen.remoteConfig.activate();
            // A value that is not plain integer text (unset, empty or other text) counts as 0.
            int admob_ads_show1;
            try {
                // For example "1" gives 1 and so true below, while "2" gives false and "true"
                // throws and falls back to 0.
                admob_ads_show1 = Integer.parseInt(screen.remoteConfig.getString("AdmobAdsShow") + "");
            } catch (NumberFormatException e) {
                admob_ads_show1 = 0;
            }

            boolean admobAdsShow = admob_ads_show1 == 1;

            // commit writes synchronously, so the flag is stored before it is read back later in
            // this method.
            Application.editor.putBoolean("AdmobAdsShow", admobAdsShow).commit();
            // Marks on the screen that a successful fetch has completed.
            screen.remoteFlag = true;

            try {
                AdConfig.onlineAdsId = Integer.parseInt("" +
                        screen.remoteConfig.getString("online_Ads_id"));
            } catch (NumberFormatException e) {
                AdConfig.onlineAdsId = 0;
            }
            Log.e("fi----", "online_Ads_id---" + screen.remoteConfig.getString("online_Ads_id"));

            // With any other value, including a missing key that parses as 0, the placeholder IDs
            // already in AdConfig stay in use.
            if(AdConfig.onlineAdsId == 1){
                AdConfig.openAppAdUnit = screen.remoteConfig.getString("AppOpen_Ad");
                AdConfig.interstitialAdUnit = screen.remoteConfig.getString("google_inter");
                AdConfig.nativeAdUnit = screen.remoteConfig.getString("google_native");
                AdConfig.nativeBannerAdUnit = screen.remoteConfig.getString("google_native_banner");
                AdConfig.fbNativeAdUnit = screen.remoteConfig.getString("fb_native");
                AdConfig.fbNativeBannerAdUnit = screen.remoteConfig.getString("fb_native_banner");
                Log.e("fi----", "google_native---" + AdConfig.nativeAdUnit);
                Log.e("fi----", "FB_NATIVE---" + AdConfig.fbNativeAdUnit);
                Log.e("fi----", "google_native_banner---" + AdConfig.fbNativeBannerAdUnit);
                Log.e("fi----", "FB_NATIVE_BANNER---" + AdConfig.nativeBannerAdUnit);
                // Drops any interstitial loaded with the old unit, so the next load uses
                // interstitialAdUnit from remote config.
                AdsInitializer.interstitialAd = null;
                // The default true applies only if the key was never stored, and the commit above
                // has just written it.
                if (Application.preferences.getBoolean("AdmobAdsShow", true)) {
                    AdsInitializer.loadInterstitialAd(screen);
                }
            }
        }
    }
}
