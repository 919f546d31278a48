/*
 * Click handler bound to one list row. It keeps the adapter and that row's MoreAppList.DATum, and
 * on click asks the adapter to open the store for the item's package name.
 */
package app;

import android.view.View;

import com.alnolix.webscannersatussaver.Data.MoreAppList;
import com.alnolix.webscannersatussaver.MoreAppAct;

public class MoreAppClickListener implements View.OnClickListener {
  public final MoreAppAct.ItemAdapter host;
  public final MoreAppList.DATum item;

  public MoreAppClickListener(MoreAppAct.ItemAdapter host, MoreAppList.DATum item) {
    this.host = host;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    host.openStore(item.getPackageName());
  }
}
