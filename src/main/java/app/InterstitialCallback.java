/*
 * Tracks the lifecycle of one shown interstitial: it sets AdConfig.adShowing while the ad is on
 * screen, and it drops the cached AdsInitializer.interstitialAd once the ad is dismissed or fails
 * to show, so a used ad object is not kept.
 */
package app;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialCallback extends FullScreenContentCallback
{
    public final AdsInitializer.AdHolder holder;

    public InterstitialCallback(final AdsInitializer.AdHolder holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() // Called when fullscreen content is dismissed.
    {
        Log.e("kkk....", "Ad closed");
        AdsInitializer.interstitialAd = null;
        AdConfig.adShowing = false;
        // After a dismissal a fresh interstitial is requested right away for the screen held in
        // holder; a failed show only drops the ad and requests nothing.
        AdsInitializer.loadInterstitialAd(holder.screen);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) // Called when fullscreen content failed to show.
    {
        Log.e("kkk....", "ad failed to show." + adError);
        AdsInitializer.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() // Called when fullscreen content is shown.
    {
        AdConfig.adShowing = true;
        Log.e("kkk....", "ad show");
    }
}
