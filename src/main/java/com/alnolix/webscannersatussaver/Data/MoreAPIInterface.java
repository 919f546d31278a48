/*
 * Retrofit interface whose single call issues GET apps relative to the client's base URL, sending
 * the developer value as the URL-encoded developer query parameter.
 */
package com.alnolix.webscannersatussaver.Data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The more-apps server's API: the app list of one developer.
 */
public interface MoreAPIInterface {
    @GET("apps")
    Call<MoreAppList> doGetAppList(@Query("developer") String developer);
}
