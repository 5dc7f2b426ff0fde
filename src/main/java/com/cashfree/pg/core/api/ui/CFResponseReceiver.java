/*
 * Callback that receives a payment response as flat string keys and values.
 */
package com.cashfree.pg.core.api.ui;

import java.util.Map;

public interface CFResponseReceiver {
  void onCFResponseReceived(Map<String, String> response);
}
