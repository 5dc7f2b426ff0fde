package com.tellefen.app.common

import android.net.Uri
import androidx.navigation.i_2

object NavigateTestsHistory : (i_2) -> Unit {
    override fun invoke(param: i_2) {
        // This string must stay in step with the destination's declared deep link.
        val action =Uri.parse("tellefen://past-questions/tests-history")
        val navOptions = bb.d_2.E0(DefaultNavOptions)
        param.m(action, navOptions)
    }
}
