/*
 * An analytics parameter map preset with a fixed error_code and error_message that describe a
 * missing native checkout payment object.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import java.util.HashMap;

public final class NativeCheckoutMissingErrorParams extends HashMap<String, String> {
    public NativeCheckoutMissingErrorParams(NativeCheckoutViewModel viewModel) {
        super();

        put("error_code", "native_checkout_missing");
        put("error_message", "CFNativeCheckoutPayment object is null");
    }
}
