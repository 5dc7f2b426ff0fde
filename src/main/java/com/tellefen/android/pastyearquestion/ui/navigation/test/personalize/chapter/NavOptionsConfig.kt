package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import androidx.navigation.NavOptionsBuilder

object NavOptionsConfig : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // All navigation options are set by this one call, and nothing is configured here
        // directly.
        m6.a_2.a(builder)
    }
}
