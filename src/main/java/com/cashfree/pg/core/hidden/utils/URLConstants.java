/*
 * Holds a sandbox and a production base URL, each ending in a slash, and relative paths without a
 * leading slash, so a base and a path join directly. Each %s marks where one value is formatted
 * in.
 */
package com.cashfree.pg.core.hidden.utils;

public class URLConstants {

    public static final String SANDBOX_URL = "https://sandbox.cashfree.com/pg/";
    public static final String PRODUCTION_URL = "https://api.cashfree.com/pg/";

    public static final String RECON_PATH = "view/recon/%s";
    public static final String PAY_URL = "orders/sessions/app";

    public static final String CONFIG_PATH = "orders/%s/config";

    public static final String PROD_STATIC_CONFIG_URL = "https://receiver.cashfree.com/pgnextgenconsumer/uiapi/external/config/?platform=android&session_id=%s&environment=%s";

}
