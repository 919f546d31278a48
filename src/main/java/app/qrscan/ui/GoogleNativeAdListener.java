/*
 * Renders a loaded Google unified native ad into a given frame on the scan screen. It destroys and
 * replaces the ad held by the activity and reveals the frame if it was hidden. It then inflates a
 * fresh ad view, binds the headline, icon, body, media and call to action, and swaps the view into
 * the container as its only child.
 */
package app.qrscan.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.qrscan.QRScanAct;

public class GoogleNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final QRScanAct activity;
    public final FrameLayout container;

    public GoogleNativeAdListener(QRScanAct qRScanAct, FrameLayout frameLayout) {
        activity = qRScanAct;
        container = frameLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The activity keeps one ad at a time; the previous one is destroyed before the new one is
        // stored.
        if (activity.unifiedNativeAd != null) {
            activity.unifiedNativeAd.destroy();
        }
        activity.unifiedNativeAd = unifiedNativeAd;
        // Only while the frame is still GONE are the placeholder hidden and the Google border
        // applied.
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
            activity.tempBigLayout.setVisibility(View.GONE);
            activity.frame.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bordergoogle));
        }
         // Inflated without a parent; it is attached only by the addView at the end.
         UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);

        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // Same sizing as the Facebook path, a fifth of screenHeight: 2400 gives 480.
        layoutParams.height = activity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        unifiedNativeAdView.setMediaView(mediaView);


        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // An absent icon uses GONE and an absent body uses INVISIBLE, so a missing icon collapses
        // while a missing body keeps its space.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }
        // A missing call to action hides the button but keeps its space.
        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        // setNativeAd comes after every asset view is set and filled, so the ad is registered with
        // the complete view.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // Clearing first keeps exactly one ad view in the container across reloads.
        container.removeAllViews();
        container.addView(unifiedNativeAdView);
    }
}
