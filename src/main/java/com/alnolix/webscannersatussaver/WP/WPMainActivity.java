/*
 * Hosts two fragments, a video list and an image-status list, in a ViewPager tied to a TabLayout.
 * It initialises the ads SDK, fills TabPagerAdapter with the fragments and their page titles, and
 * attaches it. setupWithViewPager creates one tab per page, and a loop then gives each tab a
 * custom view whose text comes from tabTitles. Tab selection goes to WPMainTabListener, a native
 * banner ad loads when the network is connected, and an analytics event is logged.
 */
package com.alnolix.webscannersatussaver.WP;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnolix.webscannersatussaver.R;

import app.AdConfig;
import app.AdsInitializer;
import app.ads.listeners.ImageStatusFragment;
import app.ads.listeners.VideoFragment;
import app.ads.listeners.WPMainFbAdListener;
import app.ads.listeners.WPMainTabListener;

import java.util.ArrayList;

public class WPMainActivity extends AppCompatActivity {
    /**
     * Index of the tab whose label is coloured white at start.
     */
    public final static int defaultTab = 0;
    public ViewPager viewPager;
    public TabPagerAdapter tabAdapter;
    public TabLayout tabLayout;
    /**
     * Text shown in the custom tab views. Its size drives the loop below, so it must not exceed
     * the two tabs the adapter produces.
     */
    public ArrayList<String> tabTitles;
    public ImageView backButton;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adsText, adsBannerLayout;
    public NativeAdLayout nativeBannerContainer;
    public FrameLayout adViewContainer;
    public AdView adView;
    public RelativeLayout adsSpace;
    public UnifiedNativeAd nativeAd;
    public FirebaseAnalytics analytics;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wp_main);
        // Runs before the AdView and NativeBannerAd below are created.
        AdsInitializer.initialize(WPMainActivity.this);

        tabTitles = new ArrayList<>();
        tabTitles.add("Video");
        tabTitles.add("Image");

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.container);

        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls sets page order: position 0 is videos and position 1 is
        // images.
        tabAdapter.addFragment(new VideoFragment(), "WP Videos");
        tabAdapter.addFragment(new ImageStatusFragment(), "WP Images");

        viewPager.setAdapter(tabAdapter);
        // Creates one tab per adapter page, so getTabAt(i) in the loop returns a tab only for i
        // below the fragment count.
        tabLayout.setupWithViewPager(viewPager);

        backButton = findViewById(R.id.img_back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        for (int i = 0; i < tabTitles.size(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The TabLayout's first child is the strip that holds the tab views, so its i-th child
            // is tab i's view.
            final ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            final View tabView = vg.getChildAt(i);
            tabView.requestLayout();
            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView title = view.findViewById(R.id.custom_tab_name);
            String ti = tabTitles.get(i).toString();
            title.setText(ti);
            // The default-colour step reads the custom view that this loop sets. With defaultTab 0
            // it is set in the first pass. A larger value would be read before it is set.
            tab.setCustomView(view);
            //set default color
            ((TextView) tabLayout.getTabAt(defaultTab).getCustomView().findViewById(R.id.custom_tab_name)).setTextColor(getResources().getColor(R.color.white));
        }

        WPMainTabListener tabListener = new WPMainTabListener(this);
        // register the listener in the tab layout's selection listener list
        tabLayout.addOnTabSelectedListener(tabListener);

        nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
        adsText = findViewById(R.id.ads_text);
        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.nativeBannerAdUnit);
        adViewContainer.addView(adView);
        nativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerAdUnit);

        adsSpace = findViewById(R.id.ads_space);
        boolean isInternetPresent = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Unlike the photo viewer, only connectivity is checked here, not isAvailable.
        isInternetPresent = activeNetwork != null && activeNetwork.isConnected();

        if (isInternetPresent) {
            nativeBannerAd.setAdListener(new WPMainFbAdListener(WPMainActivity.this));
            nativeBannerAd.loadAd();
        }
        analytics = FirebaseAnalytics.getInstance(WPMainActivity.this);
        Bundle bundle = new Bundle();
        analytics.logEvent("wp_main_activity", bundle);
    }

    /**
     * Keeps the fragments and their titles in parallel lists indexed by page position. Both
     * addFragment calls run before setAdapter, so the count the pager reads already includes both
     * pages.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments;
        public ArrayList<String> titles;

        public TabPagerAdapter(FragmentManager m) {
            super(m);

            fragments = new ArrayList<Fragment>();
            titles = new ArrayList<String>();
        }

        /**
         * A fragment and its title are appended together, keeping the two lists the same length.
         */
        public void addFragment(Fragment f, String t) {
            fragments.add(f);
            titles.add(t);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position stays valid for titles because getCount returns the size of fragments, and
            // both lists grow together.
            return titles.get(position);
        }
    }
}
