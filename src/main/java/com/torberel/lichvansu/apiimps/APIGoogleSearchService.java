package com.torberel.lichvansu.apiimps;

public class APIGoogleSearchService
{
    public static String baseUrl = "https://www.googleapis.com";

    /**
     * This uses getSearchClient rather than the getClient used in APIService, because this host
     * is separate.
     */
    public static SearchService getSearchService() {
        return APIRetrofitClient.getSearchClient(baseUrl).create(SearchService.class);
    }
}
