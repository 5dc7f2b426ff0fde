package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

import cf.s_2

object ZeroProvider : () -> Any {

    /**
     * Always passes 0 to s_2.A0, whatever the input.
     */
    override fun invoke(): Any  = s_2.A0(0)

}
