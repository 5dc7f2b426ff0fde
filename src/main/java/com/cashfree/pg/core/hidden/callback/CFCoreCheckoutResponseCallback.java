/*
 * Callback with two hooks, one for payment initiation and one for authentication.
 */
package com.cashfree.pg.core.hidden.callback;

public interface CFCoreCheckoutResponseCallback {
    void onInitiate();

    void onAuthenticate();
}
