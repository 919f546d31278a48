/*
 * Stateless static helpers: one loads an AdLoader with a default request, others fill or show
 * single asset views of a UnifiedNativeAdView, and the rest start StringBuilders or inflate
 * layouts. Each helper returns the view or value it touched, so callers can chain a setText or
 * test the result for null.
 */
package app.ads.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Small helpers shared by the ad listeners and the status adapters.
 */
public class NativeAdHelper {

    /** Starts the loader with a plain request. */
    public static void loadAd(AdLoader adLoader) {
        // Every call builds a new default AdRequest. The loader's own listeners receive the
        // result.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /** Puts the ad's headline in the view and returns it. */
    public static String bindHeadline(UnifiedNativeAd ad, TextView headlineView) {
        // The headline may be null. It is set as-is and returned, so the caller decides what to
        // hide, as OpenWpGoogleAdListener does with the body.
        String headline = ad.getHeadline();
        headlineView.setText(headline);
        return headline;
    }

    /** Shows the ad's icon in the view and sets the ad view's icon visibility. */
    public static void bindIcon(UnifiedNativeAd ad, ImageView iconView, UnifiedNativeAdView adView, int visibility) {
        // Precondition: ad.getIcon() is not null, because its drawable is read without a check.
        // The visibility goes to the ad view's registered icon view, which is the same view as
        // iconView when the caller passes adView.getIconView().
        iconView.setImageDrawable(ad.getIcon().getDrawable());
        adView.getIconView().setVisibility(visibility);
    }

    /** Sets the body view's visibility and returns it. */
    public static View showBodyView(UnifiedNativeAdView adView, int visibility) {
        adView.getBodyView().setVisibility(visibility);
        // The view is returned after the change so the caller can cast it and set text in one
        // expression.
        return adView.getBodyView();
    }

    /** Sets the call-to-action view's visibility and returns it. */
    public static View showCallToActionView(UnifiedNativeAdView adView, int visibility) {
        adView.getCallToActionView().setVisibility(visibility);
        return adView.getCallToActionView();
    }

    /** A builder holding the folder followed by the separator. */
    public static StringBuilder startPath(String folder, String separator) {
        // For example, startPath("a", "/") returns a builder holding "a/", ready for the caller to
        // append more.
        return new StringBuilder().append(folder).append(separator);
    }

    /** A builder holding the text. */
    public static StringBuilder startText(String text) {
        return new StringBuilder(text);
    }

    /** Inflates the layout with the context of the given view. */
    public static View inflateLayout(View contextView, int layout, ViewGroup parent, boolean attach) {
        // With attach true, the inflated view is added to parent and parent is returned. With
        // attach false, the new root is returned and parent only supplies layout params.
        return LayoutInflater.from(contextView.getContext()).inflate(layout, parent, attach);
    }
}
