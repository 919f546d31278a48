/*
 * Stand-in for the Google Mobile Ads SDK (AdMob, not served by a registry here): only the members
 * the app calls. Every request answers "no fill", so the app's fallbacks run.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    /**
     * The public SDK constructor also takes an error domain string; this one keeps only code and
     * message.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ")";
    }
}
