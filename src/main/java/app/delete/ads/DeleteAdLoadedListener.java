/*
 * Fills a native ad layout with the ad that has just loaded and shows it inside MainDeleteAct. On
 * each load it destroys the ad stored on the activity and stores the new one. It then hides
 * adsTextLayout, reveals adViewContainer and inflates the banner layout. Next it binds the
 * headline, body, icon and call-to-action views and makes the result the container's only child.
 * All shared state lives in the activity's fields, so those fields must be set before the first ad
 * arrives.
 */
package app.delete.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.delet.activities.MainDeleteAct;

public class DeleteAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{

    public final MainDeleteAct activity;



    public DeleteAdLoadedListener(MainDeleteAct activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

        // Release the previously shown ad before replacing it
        if (activity.unifiedNativeAd != null) {
            activity.unifiedNativeAd.destroy();
        }
        activity. unifiedNativeAd = unifiedNativeAd;


        // Switches the ad area from its text layout to the ad container; this runs on every load,
        // so a later ad keeps the container shown.
        activity.adsTextLayout.setVisibility(View.GONE);
        activity.adViewContainer.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_banner , null);

        // The asset views are registered with the ad view before they are filled, so the getters
        // used below return these same views.
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // A missing body is made INVISIBLE and keeps its space, whereas a missing icon below is
        // made GONE and gives up its space.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());

        }

        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());


        }
        // Attaching the ad only after every asset view is registered and filled lets the ad view
        // link those views to this ad.
        adView.setNativeAd(unifiedNativeAd);
        // Clearing first keeps only the newest ad view in the container.
        activity.adViewContainer.removeAllViews();
        activity.adViewContainer.addView(adView);
        activity.adsSpaceLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity , R.color.gray));

    }
}
