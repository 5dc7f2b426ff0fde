package com.tellefen.app.common

object FalseProvider : () -> Any? {
    /**
     * Each call passes false to cf.s_2.A0 again; nothing is kept here.
     */
    override fun invoke() = cf.s_2.A0(false)
}
