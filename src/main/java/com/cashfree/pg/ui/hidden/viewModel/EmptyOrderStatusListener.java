/*
 * Order-status listener that ignores both the status and a failure; the activity passes it when it
 * only needs the status request made on resume.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.utils.OrderStatus;

public final class EmptyOrderStatusListener implements PaymentVerificationDAO.OrderStatusResponseListener {

  @Override
  public final void onOrderStatus(OrderStatus orderStatus) {
    // empty pass
  }

  @Override
  public final void onOrderStatusFailure() {
    // empty pass
  }
}
