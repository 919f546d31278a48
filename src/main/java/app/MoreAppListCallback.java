package app;

import android.util.Log;

import com.alnolix.webscannersatussaver.Data.MoreAppList;
import com.alnolix.webscannersatussaver.FirstScren;

import java.util.List;

/**
 * Appends the DATA list of a 200 response to FirstScren.moreApps. Any other result is only logged.
 */
public class MoreAppListCallback implements q.f_2<MoreAppList> {

    public MoreAppListCallback(FirstScren screen) {

    }

    @Override
    public void a(q.d<MoreAppList> call, q.e0<MoreAppList> response) {
        // Only when response.a.d equals 200 are apps added.
        if (response.a.d == 200) {

            Log.e("mmm.....", "....AppList...response :: " + response + "");
            MoreAppList app_list = response.b;
            Log.e("mmm.....", "....AppList.....catList :: " + app_list);

            if (app_list != null) {
                List app_List = app_list.getDATA();
                // getDATA() must not return null here. An empty list adds nothing.
                if (!app_List.isEmpty()) {
                    // addAll appends, so a second successful response adds its apps again.
                    FirstScren.moreApps.addAll(app_List);
                    Log.e("mmm.....", "....AppList.....app_List :: " + app_List);

                }

            }

        } else {
            Log.e("mmm.....", "....AppList...response :: " + response.a.e);

        }

    }

    @Override
    public void b(q.d<MoreAppList> call, Throwable t) {
        call.cancel();
        Log.e("mmm.....", ".........AppList...................call :: " + call);

    }
}
