package app;

import android.util.Log;

import com.alnolix.webscannersatussaver.Application;
import com.alnolix.webscannersatussaver.FirstScren;

import h.g.b.c.e.a.f62;

/**
 * Callback for the task run on screen.remoteConfig. When task.l() is true it copies remote values
 * into preferences and AdConfig. Otherwise nothing changes.
 */
public class RemoteConfigListener implements h.g.b.c.g.d<Void> {

    public final FirstScren screen;

    public RemoteConfigListener(FirstScren screen) {
        this.screen = screen;
    }

    @Override
    public void a(h.g.b.c.g.i_2<Void> task) {
        if (task.l()) {
            h.g.d.q.d remoteConfig = screen.remoteConfig;
            h.g.d.q.n.f_2 fetchedConfig = remoteConfig.c.c();
            if (fetchedConfig != null) {
                h.g.d.q.n.f_2 activatedConfig = remoteConfig.d.c();
                // Activate the fetched values only when they differ from the active ones
                if (activatedConfig == null || !fetchedConfig.c.equals(activatedConfig.c)) {
                    h.g.d.q.n.e activatedCache = remoteConfig.d;
                    // The write to activatedCache.c is made while holding that cache object's own
                    // lock.
                    synchronized (activatedCache) {
                        activatedCache.c = f62.j(fetchedConfig);
                    }
                    activatedCache.e(fetchedConfig, false).d(remoteConfig.b, new h.g.d.q.a(remoteConfig));
                }
            }
            // Integer.parseInt throws NumberFormatException when the remote value is not plain
            // integer text.
            int admob_ads_show1 = Integer.parseInt(screen.remoteConfig.a("AdmobAdsShow") + "");

            // Only 1 enables ads. Any other number, such as 0 or 2, stores false.
            boolean admobAdsShow = admob_ads_show1 == 1;

            // commit() writes synchronously, so the flag is saved before remoteFlag is set.
            Application.editor.putBoolean("AdmobAdsShow", admobAdsShow).commit();
            screen.remoteFlag = true;

            AdConfig.onlineAdsId = Integer.parseInt("" +
                    screen.remoteConfig.a("online_Ads_id"));
            Log.e("fi----", "online_Ads_id---" + screen.remoteConfig.a("online_Ads_id"));

            // Only onlineAdsId 1 replaces the built-in unit IDs. Any other value keeps the
            // defaults in AdConfig.
            if(AdConfig.onlineAdsId == 1){
                AdConfig.openAppAdUnit = screen.remoteConfig.a("AppOpen_Ad");
                AdConfig.interstitialAdUnit = screen.remoteConfig.a("google_inter");
                AdConfig.nativeAdUnit = screen.remoteConfig.a("google_native");
                AdConfig.nativeBannerAdUnit = screen.remoteConfig.a("google_native_banner");
                AdConfig.fbNativeAdUnit = screen.remoteConfig.a("fb_native");
                AdConfig.fbNativeBannerAdUnit = screen.remoteConfig.a("fb_native_banner");
                Log.e("fi----", "google_native---" + AdConfig.nativeAdUnit);
                Log.e("fi----", "FB_NATIVE---" + AdConfig.fbNativeAdUnit);
                Log.e("fi----", "google_native_banner---" + AdConfig.fbNativeBannerAdUnit);
                Log.e("fi----", "FB_NATIVE_BANNER---" + AdConfig.nativeBannerAdUnit);
                // Dropped so the interstitial held from before the unit IDs changed is no longer
                // referenced.
                AdsInitializer.interstitialAd = null;
                // If the key has never been written, this reads true.
                if (Application.preferences.getBoolean("AdmobAdsShow", true)) {
                    AdsInitializer.loadInterstitialAd(screen);
                }
            }
        }
    }
}
