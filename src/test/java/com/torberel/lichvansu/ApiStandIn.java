package com.torberel.lichvansu;

import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.lichvansu.apiimps.APIGoogleSearchService;
import com.torberel.lichvansu.apiimps.APIService;

import java.io.IOException;

import standin.ApiServer;

/**
 * Starts the API stand-in (stubs/standin) once per class loader and points the app's services at
 * it: APIService under its apilich/ prefix, the search service at the server's root, and the old
 * services (GetDataFromServer: CalendarService.svc, jsonservices, NewsJsonServices) at its host.
 */
public final class ApiStandIn {
    private static String base;

    private ApiStandIn() {
    }

    public static synchronized String start() throws IOException {
        if (base == null) {
            base = ApiServer.start();
        }
        APIService.baseUrl = base + "apilich/";
        APIGoogleSearchService.baseUrl = base;
        GetDataFromServer.hostDomain = base.substring(0, base.length() - 1);
        return base;
    }
}
