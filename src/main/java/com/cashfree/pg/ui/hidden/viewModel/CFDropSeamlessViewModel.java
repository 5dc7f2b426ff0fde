/*
 * Holds the seamless activity's network objects and the state that the two config callbacks share.
 * Each DAO is built with its own single-thread executor, and both use the given
 * ActivityUpiCallback for network checks. checkoutPayment is read once at construction from
 * CheckoutNetworkDAO; the activity takes its theme and session from it.
 */
package com.cashfree.pg.ui.hidden.viewModel;

import androidx.lifecycle.ViewModel;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.hidden.dao.CheckoutNetworkDAO;
import com.cashfree.pg.ui.hidden.seamless.ActivityUpiCallback;

import java.util.List;
import java.util.concurrent.Executors;

public final class CFDropSeamlessViewModel extends ViewModel {

  public final HostActivity host;
  public final CheckoutNetworkDAO checkoutNetworkDAO;
  public final PaymentVerificationDAO paymentVerificationDAO;
  public final CFDropCheckoutPayment checkoutPayment;
  public final DropSeamlessCallbacks callbacks;


  /**
   * These five fields are written by ConfigResponseCallback and StaticConfigCallback; whichever
   * callback finds the other's flag already set calls onConfigLoaded, so the pair of flags decides
   * when loading is complete.
   */
  public boolean configReceived;
  public boolean staticConfigReceived;
  public ConfigResponse configResponse;
  public StaticConfigResponse staticConfigResponse;
  public List<CFPaymentModes> paymentModes;

  public CFDropSeamlessViewModel(ActivityUpiCallback networkChecks, HostActivity checkoutActivity, DropSeamlessCallbacks callbacks) {
    super();
    this.host = checkoutActivity;
    checkoutNetworkDAO = new CheckoutNetworkDAO(Executors.newSingleThreadExecutor(), networkChecks);
    paymentVerificationDAO = new PaymentVerificationDAO(Executors.newSingleThreadExecutor(), networkChecks);
    checkoutPayment = CheckoutNetworkDAO.getCheckoutPayment();
    this.callbacks = callbacks;
  }

  /**
   * Has no methods; the callbacks cast host to CFDropSeamlessActivity to reach its methods, so any
   * other implementation would throw ClassCastException there.
   */
  public interface HostActivity {

  }

  public interface DropSeamlessCallbacks {

    void onPaymentInitiate(CFPayment payment);
  }
}
