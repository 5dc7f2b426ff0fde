/*
 * Supplies the exam title from UserPreferences, read fresh on every call.
 */
package com.tellefen.app.common

import app.prefs.UserPreferences

object InitialValueProvider : () -> String {
    override fun invoke() = UserPreferences.getExamTitle()
}
