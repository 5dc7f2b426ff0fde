/*
 * Holds no members, so the network code calls the api.utils CFUtil by its full name.
 */
package com.cashfree.pg.core.hidden.utils;

public class CFUtil {
}
