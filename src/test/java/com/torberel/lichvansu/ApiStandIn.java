package com.torberel.lichvansu;

import com.squareup.picasso.PicassoProvider;
import com.torberel.libcalendar.connectserver.GetDataFromServer;
import com.torberel.lichvansu.apiimps.APIGoogleSearchService;
import com.torberel.lichvansu.apiimps.APIService;

import org.robolectric.Robolectric;

import java.io.IOException;

import standin.ApiServer;

/**
 * Starts the API stand-in (stubs/standin) once per class loader and points the app's services at
 * it: APIService under its apilich/ prefix, the search service at the server's root, and the old
 * services (GetDataFromServer: CalendarService.svc, jsonservices, NewsJsonServices) at its host.
 * It also creates the manifest's PicassoProvider, as a device does at start and Robolectric does
 * not, so the rows' Picasso.get() has its context.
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
        Robolectric.setupContentProvider(PicassoProvider.class);
        return base;
    }
}
