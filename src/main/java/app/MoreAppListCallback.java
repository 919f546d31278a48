/*
 * Retrofit callback for the more-apps request: on an HTTP 200 response with a non-null body it
 * appends the entries from getDATA to the static FirstScren.moreApps list, and on any other code
 * or a network failure it only logs.
 */
package app;

import android.util.Log;

import com.alnolix.webscannersatussaver.Data.MoreAppList;
import com.alnolix.webscannersatussaver.FirstScren;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppListCallback implements Callback<MoreAppList> {

    /**
     * The screen argument is not stored; results go to the static list instead.
     */
    public MoreAppListCallback(FirstScren screen) {

    }

    @Override
    public void onResponse(Call<MoreAppList> call, Response<MoreAppList> response) {
        // Only when response.code() equals 200 are apps added.
        if (response.code() == 200) {

            Log.e("mmm.....", "....AppList...response :: " + response + "");
            MoreAppList app_list = response.body();
            Log.e("mmm.....", "....AppList.....catList :: " + app_list);

            if (app_list != null) {
                List app_List = app_list.getDATA();
                // getDATA has to return a list here, since isEmpty is called on it; an empty list
                // adds nothing, and each further successful response appends again, so entries can
                // repeat.
                if (!app_List.isEmpty()) {
                    FirstScren.moreApps.addAll(app_List);
                    Log.e("mmm.....", "....AppList.....app_List :: " + app_List);

                }

            }

        } else {
            Log.e("mmm.....", "....AppList...response :: " + response.message());

        }

    }

    @Override
    public void onFailure(Call<MoreAppList> call, Throwable t) {
        call.cancel();
        Log.e("mmm.....", ".........AppList...................call :: " + call);

    }
}
