/*
 * Starts the Mobile Ads SDK and loads interstitial ads into one static slot that other code reads
 * when it needs an ad to show. Each call to loadInterstitialAd sends a fresh request. The outcome
 * of that request overwrites interstitialAd, so the slot holds the result of the latest load that
 * finished.
 */
package app;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Starts the ads SDK and keeps the interstitial ad that is loaded next.
 */
public class AdsInitializer {
    public static InterstitialAd interstitialAd;

    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }

    /** Loads AdConfig.interstitialAdUnit; a loaded ad reports its fullscreen life to InterstitialCallback. */
    public static void loadInterstitialAd(final Activity screen) {
        InterstitialAd.load(screen, AdConfig.interstitialAdUnit, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // The callback gets an AdHolder around the screen passed to this load. Full-screen
                // events are therefore tied to that screen, not to whichever activity is in front
                // when the ad is shown.
                ad.setFullScreenContentCallback(new InterstitialCallback(new AdHolder(screen)));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load also drops any ad kept from an earlier load that was never shown,
                // so interstitialAd is null after every failure.
                interstitialAd = null;
            }
        });
    }

    /** The screen an interstitial was loaded for. */
    public static class AdHolder {
        public final Activity screen;

        public AdHolder(Activity screen) {
            this.screen = screen;
        }
    }
}
