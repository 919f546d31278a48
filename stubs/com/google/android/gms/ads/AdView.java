/*
 * Stand-in for the Google Mobile Ads SDK (AdMob, not served by a registry here): only the members
 * the app calls. Every request answers "no fill", so the app's fallbacks run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener.postNoFill(adListener);
    }

    /**
     * This does nothing, unlike the SDK's AdView, which releases its ad resources here.
     */
    public void destroy() {
    }
}
