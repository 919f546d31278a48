/*
 * On click, calls the adapter's Show_App with the adapter's context and the package name of the
 * entry given at construction.
 */
package app;

import android.view.View;

import com.alnolix.webscannersatussaver.Data.MoreAppList;
import com.alnolix.webscannersatussaver.MainActOne;

public class ShowAppPressListener implements View.OnClickListener {
    public final MainActOne.MoreAppAdapter host;
    /**
     * Entry bound once; getPackageName is called again on every click.
     */
    public final MoreAppList.DATum appItem;

    public ShowAppPressListener(MainActOne.MoreAppAdapter host, MoreAppList.DATum appItem) {
        this.host = host;
        this.appItem = appItem;
    }

    @Override
    public void onClick(View v) {
        host.Show_App(host.context, appItem.getPackageName());
    }
}
