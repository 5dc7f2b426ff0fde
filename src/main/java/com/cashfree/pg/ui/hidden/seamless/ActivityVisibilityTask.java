/*
 * Runnable that applies one view change to the seamless activity; callers post it to the UI thread
 * because it touches views and opens a dialog.
 */
package com.cashfree.pg.ui.hidden.seamless;

import android.view.View;

// 0 hides the loader, 1 shows it, any other action shows the UPI sheet
public final class ActivityVisibilityTask implements Runnable {

  public final CFDropSeamlessActivity activity;
  public final int action;

  public ActivityVisibilityTask(CFDropSeamlessActivity target, int action) {
    this.action = action;
    activity = target;
  }

  @Override
  public final void run() {
    switch (action) {
      case 0:
        activity.loaderLayout.setVisibility(View.GONE);
        break;
      case 1:
        activity.loaderLayout.setVisibility(View.VISIBLE);
        break;
      default:
        // showUpiSheet itself posts action 0, so showing the sheet also hides the loader.
        activity.showUpiSheet();
        break;
    }
  }
}
