package com.torberel.lichvansu.apiimps;

public class APIGoogleSearchService
{
    public static String baseUrl = "https://www.googleapis.com";

    /**
     * This uses getClient2 rather than the getClient used in APIService, because this host is
     * separate.
     */
    public static SearchService getSearchService() {
        return APIRetrofitClient.getClient2(baseUrl).create(SearchService.class);
    }
}
