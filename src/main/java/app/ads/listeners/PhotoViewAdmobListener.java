/*
 * Renders a loaded Google unified native ad into PhotoViewAct's ad container, replacing whatever
 * ad was there before. It reads and writes the activity's public fields nativeAd, adsText,
 * adContainer and adsSpace, so these must exist before the ad arrives. The ad view is inflated,
 * its icon, headline, body and call-to-action views are registered, each is filled or hidden
 * according to the ad's assets, and then the view is bound to the ad and swapped into the
 * container.
 */
package app.ads.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import app.ads.helpers.NativeAdHelper;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.PhotoViewAct;

public class PhotoViewAdmobListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{

    public final PhotoViewAct activity;

    public PhotoViewAdmobListener(PhotoViewAct photoViewAct) {
        this.activity = photoViewAct;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The earlier ad is destroyed before the field is overwritten, so a refresh releases the
        // old ad instead of dropping the reference to it.
        if (activity.nativeAd != null){activity.nativeAd.destroy();}
        activity.nativeAd=nativeAd;
        activity.adsText.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.VISIBLE);
        // Inflated with no parent, so the view joins the screen only through the addView call
        // below.
        UnifiedNativeAdView adView= (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_banner,null);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // A null result hides the body view.
        if (NativeAdHelper.bindHeadline(nativeAd, (TextView) adView.getHeadlineView()) == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) NativeAdHelper.showBodyView(adView, View.VISIBLE)).setText(nativeAd.getBody());
        }
        // A missing icon uses GONE so that it frees its space, while a missing call to action
        // below uses INVISIBLE and keeps its slot.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            NativeAdHelper.bindIcon(nativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) NativeAdHelper.showCallToActionView(adView, View.VISIBLE)).setText(nativeAd.getCallToAction());
        }
        // Called only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

        // Clearing the container first makes a refreshed ad replace the previous view instead of
        // stacking on top of it.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(adView);

        // Google ads get a gray background, where the Facebook path uses border_fb.
        activity.adsSpace.setBackgroundDrawable(ContextCompat.getDrawable(activity,R.color.gray));
    }
}
