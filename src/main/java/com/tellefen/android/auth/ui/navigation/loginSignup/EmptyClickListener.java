/*
 * Click listener whose onClick ignores the clicked view and does nothing.
 */
package com.tellefen.android.auth.ui.navigation.loginSignup;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
