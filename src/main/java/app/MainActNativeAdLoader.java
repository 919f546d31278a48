/*
 * Receives a loaded AdMob native ad for MainActOne and makes it the activity's current ad. The
 * previous ad is destroyed first. The text layout is then hidden and the ad container shown. Next
 * a google_native_banner view is inflated and its icon, headline, body and call-to-action views
 * are bound and filled. Finally that view replaces whatever the container held.
 */
package app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.alnolix.webscannersatussaver.MainActOne;
import com.alnolix.webscannersatussaver.R;

import app.ads.helpers.NativeAdHelper;

/**
 * A listener that populates a frame with an AdMob unified app install ad.
 */
public class MainActNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    /**
     * The screen whose nativeAd field, layouts and container this listener reads and rewrites on
     * every load.
     */
    public final MainActOne activity;

    public MainActNativeAdLoader(MainActOne activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Show the app install ad.
        if (activity.nativeAd != null) {
            // The old ad is released before its reference is overwritten below; after the
            // overwrite nothing here could reach it to destroy it.
            activity.nativeAd .destroy();
        }
        activity.nativeAd =ad;
        activity.adsTextLayout.setVisibility(View.GONE);
        activity. adContainer.setVisibility(View.VISIBLE);

        UnifiedNativeAdView adView =
                (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.google_native_banner, null);

        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // Sets the headline; the returned body text decides whether the body view is shown
        if (NativeAdHelper.bindHeadline(ad, (TextView) adView.getHeadlineView()) == null) {
            // INVISIBLE rather than GONE keeps the body's space in the layout.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdHelper.showBodyView(adView, View.VISIBLE)).setText(ad.getBody());
        }
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdHelper.bindIcon(ad, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdHelper.showCallToActionView(adView, View.VISIBLE)).setText(ad.getCallToAction());
        }
        adView.setNativeAd(ad);


        // Clearing first leaves only the newest ad view in the container, so repeated loads do not
        // stack views.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);

        activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.gray));

    }
}
