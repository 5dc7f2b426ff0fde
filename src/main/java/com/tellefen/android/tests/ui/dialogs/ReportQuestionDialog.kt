/*
 * Declares the question-report dialog, which adds nothing to the base dialog fragment.
 */
package com.tellefen.android.tests.ui.dialogs

import androidx.appcompat.app.AppCompatDialogFragment

class ReportQuestionDialog : AppCompatDialogFragment()
