/*
 * Answers whether the device has internet and encodes request bodies as JSON. The static checks
 * need only a Context, while the encoder pairs the JSON content-type header with a UTF-8 body.
 */
package com.cashfree.pg.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.cashfree.pg.base.MapConvertible;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Connectivity checks done before each request, and the JSON body encoder of
 * ContentType.APPLICATION_JSON.
 */
public final class NetworkUtils implements BodyEncoder {

    /**
     * True when the active network can reach the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service there is nothing to query, so the device counts as
        // offline.
        if (manager == null) {
            return false;
        }
        // With no active network the capabilities come back null, and the next line gives false.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // The internet capability means the network claims internet access. It does not prove that
        // a request will get through.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public byte[] encode(MapConvertible body) {
        // The body's JSON form, serialized and turned into UTF-8 bytes.
        return body.toJSON().toString().getBytes(StandardCharsets.UTF_8);
    }
}
