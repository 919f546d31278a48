package app.ads.listeners;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.WPMainActivity;

/**
 * Recolours a tab's custom_tab_name label: unselected sets it black, selected sets it white,
 * reselected leaves it unchanged. The tab's custom view must contain that id, otherwise setTextColor throws a
 * NullPointerException.
 */
public class WPMainTabListener implements TabLayout.OnTabSelectedListener {

    public final WPMainActivity activity;

    public WPMainTabListener(WPMainActivity wpMainActivity) {
        this.activity = wpMainActivity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        ((TextView)tab.getCustomView().findViewById(R.id.custom_tab_name)).setTextColor(activity.getResources().getColor(R.color.black));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((TextView)tab.getCustomView().findViewById(R.id.custom_tab_name)).setTextColor(activity.getResources().getColor(R.color.white));
    }
}
