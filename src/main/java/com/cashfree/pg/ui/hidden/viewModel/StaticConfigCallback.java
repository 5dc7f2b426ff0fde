/*
 * Receives the static config result and joins it with the main config on the view model. Success
 * and failure both mark the static config as received, since a failure only leaves the UPI app
 * ordering and blacklist absent. onConfigLoaded then runs here if the main config has already
 * arrived, or later from ConfigResponseCallback.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.hidden.dao.CheckoutNetworkDAO;
import com.cashfree.pg.ui.hidden.seamless.CFDropSeamlessActivity;

import java.util.List;

public final class StaticConfigCallback implements CheckoutNetworkDAO.StaticConfigListener {

  public final CFDropSeamlessViewModel viewModel;

  public StaticConfigCallback(CFDropSeamlessViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public final void onFailure(CFErrorResponse errorResponse) {
    // Counting a failure as received keeps loading from stalling; staticConfigResponse is not
    // touched, so it stays null unless set earlier.
    viewModel.staticConfigReceived = true;
    if (viewModel.configReceived) {
      ConfigResponse configResponse = viewModel.configResponse;
      StaticConfigResponse staticConfigResponse = viewModel.staticConfigResponse;
      List<CFPaymentModes> paymentModes = viewModel.paymentModes;
      ((CFDropSeamlessActivity) viewModel.host).onConfigLoaded(configResponse, staticConfigResponse, paymentModes);
    }
  }

  @Override
  public final void onSuccess(StaticConfigResponse responseData) {

    viewModel.staticConfigReceived = true;
    // Stored before the flag check so that ConfigResponseCallback can pass it on if the main
    // config arrives later.
    viewModel.staticConfigResponse = responseData;
    if (viewModel.configReceived) {
      ConfigResponse configResponse = viewModel.configResponse;
      List<CFPaymentModes> paymentModes = viewModel.paymentModes;
      ((CFDropSeamlessActivity) viewModel.host).onConfigLoaded(configResponse, responseData, paymentModes);
    }
  }
}
