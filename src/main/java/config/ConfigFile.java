/*
 * All work runs as one task on the caller's executor, so fetchConfigFromNetwork returns at once.
 * The task stops silently when the persistence, data store, network, session id or environment is
 * missing, and only a 2xx body is stored, as UTF-8 text.
 */
package config;

import android.content.Context;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.hidden.utils.URLConstants;
import com.cashfree.pg.network.NetworkChecks;

import logging.Logger;
import storage.CheckoutDataStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * Refreshes the checkout UI config at start: for the last payment session stored, when the network
 * is up, the receiver's config is fetched on the executor and kept in CheckoutDataStore under
 * "static_config_data".
 */
public final class ConfigFile {
    private ConfigFile() {
    }

    public static void fetchConfigFromNetwork(Context context, NetworkChecks networkChecks, ExecutorService executor) {
        executor.execute(() -> {
            CFPersistence persistence = CFPersistence.getInstance();
            if (persistence == null || CheckoutDataStore.instance == null || !networkChecks.isNetworkConnected()) {
                return;
            }
            String sessionId = persistence.getPaymentSessionID();
            CFSession.Environment environment = persistence.getEnvironment();
            if (sessionId == null || environment == null) {
                return;
            }
            try {
                // The URL template is filled with the session id and the environment's enum name,
                // in that order.
                URL url = new URL(String.format(URLConstants.PROD_STATIC_CONFIG_URL, sessionId, environment.name()));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                connection.setRequestProperty("Accept", "application/json");
                // Integer division groups the status: 200 and 204 give 2 and are read, while 304
                // or 404 give 3 or 4 and store nothing.
                if (connection.getResponseCode() / 100 == 2) {
                    try (InputStream in = connection.getInputStream()) {
                        // Reads in 4096-byte chunks until -1 marks the end, so a body of any
                        // length is gathered before it is decoded.
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        CheckoutDataStore.instance.preferenceStore.putValue("static_config_data",
                                new String(out.toByteArray(), StandardCharsets.UTF_8));
                    }
                }
                } finally {
                    // Runs after a read, a non-2xx status or a thrown error alike, releasing the
                    // connection.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // Any failure, from a malformed URL to a dropped connection, is only logged by its
                // message.
                Logger.getInstance().error("ConfigFile", e.getMessage());
            }
        });
    }
}
