package com.torberel.lichvansu.apiimps;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps one Retrofit per host: getClient for the app's API, getSearchClient for the search host.
 * A client is rebuilt when its base URL changes. Callbacks run on the main thread.
 */
public class APIRetrofitClient {
    private static Retrofit retrofit = null;
    private static Retrofit searchRetrofit = null;

    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null || !retrofit.baseUrl().equals(HttpUrl.get(baseUrl))) {
            retrofit = build(baseUrl);
        }
        return retrofit;
    }

    public static Retrofit getSearchClient(String baseUrl) {
        if (searchRetrofit == null || !searchRetrofit.baseUrl().equals(HttpUrl.get(baseUrl))) {
            searchRetrofit = build(baseUrl);
        }
        return searchRetrofit;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
