/*
 * Hands out Retrofit proxies for the calendar API, each built from the client that
 * APIRetrofitClient returns for the one shared base URL.
 */
package com.torberel.lichvansu.apiimps;

public class APIService {
    /**
     * Retrofit requires a base URL ending in a slash; the relative endpoint paths in the service
     * interfaces are appended after the last segment.
     */
    public static String baseUrl = "https://api.calendar-service.example/apilich/";

    /**
     * Each call creates a new proxy through create().
     */
    public static NgayGioTotService getNgayGioTotService() {
        return APIRetrofitClient.getClient(baseUrl).create(NgayGioTotService.class);
    }

    public static ArticleService getArticleService() {
        return APIRetrofitClient.getClient(baseUrl).create(ArticleService.class);
    }

    public static CungHoangDaoService getCungHoangDaoService() {
        return APIRetrofitClient.getClient(baseUrl).create(CungHoangDaoService.class);
    }

    public static TuviVanMenhService getTuviVanMenhService() {
        return APIRetrofitClient.getClient(baseUrl).create(TuviVanMenhService.class);
    }

    public static TuViService getTuViService() {
        return APIRetrofitClient.getClient(baseUrl).create(TuViService.class);
    }

    public static PhongThuyService getPhongThuyService() {
        return APIRetrofitClient.getClient(baseUrl).create(PhongThuyService.class);
    }
}
