/*
 * Receives the main order config and joins it with the static config result stored on the view
 * model. It records the response and payment modes, then calls onConfigLoaded only if the static
 * config has already answered; otherwise StaticConfigCallback makes that call later from the
 * stored values.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.hidden.dao.CheckoutNetworkDAO;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;

import java.util.ArrayList;

public final class ConfigResponseCallback implements CheckoutNetworkDAO.ConfigListener {

  public final CFDropSeamlessViewModel viewModel;

  public ConfigResponseCallback(CFDropSeamlessViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onConfigResponse(ConfigResponse response, ArrayList<CFPaymentModes> paymentModes) {
    viewModel.configReceived = true;
    viewModel.configResponse = response;
    viewModel.paymentModes = paymentModes;
    // If the static config failed earlier, the stored response is still null and onConfigLoaded
    // leaves the UPI ordering and blacklist unset.
    if (viewModel.staticConfigReceived) {
      StaticConfigResponse staticConfigResponse = viewModel.staticConfigResponse;
      ((CFDropSeamlessActivity) viewModel.host).onConfigLoaded(response, staticConfigResponse, paymentModes);
    }
  }

  /**
   * A config failure finishes at once with the given error, without waiting for the static config.
   */
  @Override
  public final void onFailure(CFErrorResponse errorResponse) {
    ((CFDropSeamlessActivity) viewModel.host).finishWithError(errorResponse);
  }
}
