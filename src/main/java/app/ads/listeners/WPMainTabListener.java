package app.ads.listeners;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alnolix.webscannersatussaver.R;
import com.alnolix.webscannersatussaver.WP.WPMainActivity;

/**
 * Recolours a tab's custom_tab_name label: b sets it black, c sets it white, a leaves it
 * unchanged. The view reached through tab.e must contain that id, otherwise setTextColor throws a
 * NullPointerException.
 */
public class WPMainTabListener implements TabLayout.d {

    public final WPMainActivity activity;

    public WPMainTabListener(WPMainActivity wpMainActivity) {
        this.activity = wpMainActivity;
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        ((TextView)tab.e.findViewById(R.id.custom_tab_name)).setTextColor(activity.getResources().getColor(R.color.black));
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {
        ((TextView)tab.e.findViewById(R.id.custom_tab_name)).setTextColor(activity.getResources().getColor(R.color.white));
    }
}
