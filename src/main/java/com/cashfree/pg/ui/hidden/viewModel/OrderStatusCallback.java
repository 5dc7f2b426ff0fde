/*
 * Routes payment verification results into the view model. A status goes to handleOrderStatus,
 * whose boolean result is dropped. A failed lookup goes to onFailure with null and is reported as
 * a lost connection.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.utils.OrderStatus;

public final class OrderStatusCallback implements PaymentVerificationDAO.OrderStatusResponseListener {
    public final NativeCheckoutViewModel viewModel;

    public OrderStatusCallback(NativeCheckoutViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onOrderStatus(OrderStatus orderStatus) {
        viewModel.handleOrderStatus(orderStatus);
    }

    @Override
    public void onOrderStatusFailure() {
        viewModel.onFailure(null);
    }
}
