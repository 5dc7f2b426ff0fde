/*
 * Holds the order states; ValidationUtil treats only ACTIVE as valid.
 */
package com.cashfree.pg.core.hidden.utils;

public enum OrderStatus {
    ACTIVE,
    PAID,
    EXPIRED,
}
