/*
 * Two kinds of EMI detail entry: a plan row or a card entry.
 */
package com.cashfree.pg.core.hidden.network.response.models.config.emi;

public enum EMIViewType {
    EMIPlan,
    EMICard
}
