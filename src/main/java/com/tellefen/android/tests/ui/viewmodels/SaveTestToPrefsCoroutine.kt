/*
 * Writes the test as JSON under "_test", the key LoadTestCoroutine reads back.
 */
package com.tellefen.android.tests.ui.viewmodels

import androidx.core.content.edit
import com.tellefen.android.tests.models.TestWithSections
import extensions.toJson

class SaveTestToPrefsCoroutine(private val test: TestWithSections) {

    fun save() {
        TestViewModel.preferences.edit { putString("_test", test.toJson()) }
    }
}
