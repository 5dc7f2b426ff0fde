/*
 * Answers network checks for the DAOs using the activity's application context, and receives the
 * list of installed UPI apps, then posts the task that opens the UPI sheet.
 */
package com.cashfree.pg.ui.hidden.seamless;

import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.network.NetworkChecks;
import com.cashfree.pg.network.NetworkUtils;

import java.util.ArrayList;

public final class ActivityUpiCallback implements NetworkChecks, CFUPIUtil.UPIAppsCallback {

  public final CFDropSeamlessActivity activity;

  public ActivityUpiCallback(CFDropSeamlessActivity target) {
    activity = target;
  }

  @Override
  public final boolean isNetworkConnected() {
    return NetworkUtils.isConnected(activity.getApplicationContext());
  }

  @Override
  public final void onUPIAppsFetched(ArrayList<CFUPIApp> appsList) {
    // Stored before posting action 2 because showUpiSheet reads upiApps when it builds the dialog.
    activity.upiApps = appsList;
    ThreadUtil.runOnUIThread(new ActivityVisibilityTask(activity, 2));
  }
}
