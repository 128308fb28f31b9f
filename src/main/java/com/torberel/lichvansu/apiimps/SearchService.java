/*
 * Declares one Retrofit GET for a custom search endpoint returning raw JSON.
 */
package com.torberel.lichvansu.apiimps;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchService
{

    /**
     * The leading slash makes Retrofit resolve this path from the host root.
     */
    @GET("/customsearch/v1")
    Call<JsonElement> customSearch(
      @Query("key") String key,
      @Query("cx") String cx,
      @Query("q") String q,
      @Query("start") String start
    );

}
