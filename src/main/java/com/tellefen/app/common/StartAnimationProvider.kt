/*
 * Supplies AppConfig.isSingleExam as a Boolean, read again on each call.
 */
package com.tellefen.app.common

import app.core.AppConfig

object StartAnimationProvider : () -> Boolean {
    override fun invoke() = AppConfig.isSingleExam
}
