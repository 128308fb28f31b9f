/*
 * Collects the key/value fields sent with an ad request, along with the URL to send them to. The
 * constructor fills a map with device, OS, app and SDK fields. These come from Build, DeviceInfo,
 * the application context and NetworkUtils. It also rewrites the URL's host to an address from
 * HostResolver when one is known. Callers can add or overwrite fields with put, then turn the map
 * into a Gson JsonObject or a map of strings.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.os.Build;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.DeviceInfo;
import com.fenreria.sdk.core.HostResolver;
import com.fenreria.sdk.core.UserIdUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AdRequestParams {
    /**
     * Keyed by field name, so a later put with the same name replaces the earlier value. HashMap
     * gives the fields no fixed order in either output.
     */
    private final Map<String, Object> params = new HashMap<>();
    private final String url;

    public AdRequestParams(String url) {
        // Host resolution happens only once, here; getUrl returns this rewritten form.
        this.url = resolveHost(url);
        put("network", NetworkUtils.getNetworkType(FenreRiaSdk.getInstance().getApplication()));
        put("manufacturer", Build.MANUFACTURER);
        put("device_model", Build.MODEL);
        // Captured at construction, so the timestamp marks when this object was built, not when it
        // is sent.
        put("utc", System.currentTimeMillis());

        put("version", DeviceInfo.getInstance().version);
        put("app_ver", DeviceInfo.getInstance().version);

        put("client", DeviceInfo.getInstance().osVersion);
        put("os_ver", DeviceInfo.getInstance().osVersion);

        put("flavor", "adflysdk");
        put("product", "adflysdk");
        // Stored even when null; toJson and toStringMap both leave a null field out.
        put("advertiser_id", DeviceInfo.getInstance().advertiserId);

        put("platform", "android");

        Context context = FenreRiaSdk.getInstance().getApplication();
        // uid and appversion are added only when the application context is available.
        if (context != null) {
            put("uid", UserIdUtils.getUid(context));

            String appVersion = null;
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // Ignore
            }
            // If the package lookup throws, appversion is simply absent from the request.
            if (appVersion != null) {
                put("appversion", appVersion);
            }
        }

        if (DeviceInfo.getInstance().publisherFlag != null) {
            put("publisher_flag", DeviceInfo.getInstance().publisherFlag);
        }
        if (DeviceInfo.getInstance().countryCode != null) {
            put("country_code", DeviceInfo.getInstance().countryCode);
        }
    }

    /**
     * If the URL's host is h and HostResolver returns ip, the first match of h in the URL is
     * replaced by ip. A null ip, or a URL that fails to parse, gives back the input unchanged.
     */
    private static String resolveHost(String url) {
        if (url == null) {
            return null;
        }

        String ip = HostResolver.getInstance().resolve(url);
        if (ip == null) {
            return url;
        }

        try {
            URL http = new URL(url);
            String host = http.getHost();

            return url.replaceFirst(host, ip);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    public AdRequestParams put(String param, Object value) {
        params.put(param, value);
        return this;
    }

    /**
     * Only String, Character, Boolean, Number and JsonElement values are copied. Nulls and values
     * of any other type are skipped without error.
     */
    public JsonObject toJson() {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                result.addProperty(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Character) {
                result.addProperty(entry.getKey(), (Character) entry.getValue());
            } else if (entry.getValue() instanceof Boolean) {
                result.addProperty(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Number) {
                result.addProperty(entry.getKey(), (Number) entry.getValue());
            } else if (entry.getValue() instanceof JsonElement) {
                result.add(entry.getKey(), (JsonElement) entry.getValue());
            }
        }
        return result;
    }

    /**
     * Every non-null value goes through toString, so a JsonElement becomes its JSON text and a
     * Long such as utc becomes its decimal digits.
     */
    public Map<String, String> toStringMap() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return result;
    }

    public String getUrl() {
        return url;
    }
}
