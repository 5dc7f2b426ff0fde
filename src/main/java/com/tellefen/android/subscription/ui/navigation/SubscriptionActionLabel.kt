/*
 * Draws centered action text picked from two boolean states, where renew wins over upgrade and buy
 * is shown when neither is set.
 */
package com.tellefen.android.subscription.ui.navigation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.neetcare.neetquestion.R

class SubscriptionActionLabel(val isRenewAble: State<Boolean>, val isUpgrade: State<Boolean>) : Function2<Composer?, Int?, Unit> {

    override fun invoke(composer: Composer?, changed: Int?) {
        Text(
            stringResource(
                if (isRenewAble.value) R.string.subscription_ui_action_renew else {
                    if (isUpgrade.value) R.string.subscription_ui_action_upgrade else {
                        R.string.subscription_ui_action_buy
                    }
                }
            ),
            color = androidx.compose.ui.graphics.v_2.c,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.k
        )
    }
}
