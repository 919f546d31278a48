/*
 * Builds the Retrofit client for the more-apps server once and returns the same instance on every
 * later call. Gson turns the JSON replies into model objects.
 */
package com.alnolix.webscannersatussaver.Data;

import com.alnolix.webscannersatussaver.Application;
import com.alnolix.webscannersatussaver.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the more-apps server, whose base URL is the more_apps_base_url setting.
 */
public class MoreAPIClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Built on the first call, so Application.instance must be set by then. Retrofit also
        // rejects a base URL whose path does not end in a slash.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Application.instance.getString(R.string.more_apps_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
