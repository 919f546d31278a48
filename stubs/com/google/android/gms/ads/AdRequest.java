/*
 * Stand-in for the Google Mobile Ads SDK (AdMob, not served by a registry here): only the members
 * the app calls. Every request answers "no fill", so the app's fallbacks run.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
