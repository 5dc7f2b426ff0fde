/*
 * Exposes one connectivity query. GetRequest asks it once before any attempt and reports
 * onNetworkNotConnected when it returns false.
 */
package com.cashfree.pg.network;

public interface NetworkChecks {

    boolean isNetworkConnected();

}
