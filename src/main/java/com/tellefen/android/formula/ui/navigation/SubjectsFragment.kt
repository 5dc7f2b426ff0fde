/*
 * Fills in the shared subjects screen for formulas: the page code and name it reports, and a row
 * that draws each subject through FormulaDetailScreen with the NavController passed on.
 */
package com.tellefen.android.formula.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.exam.Subject

/**
 * The exam's subjects that have formulas; each card opens the subject's chapters.
 */
class SubjectsFragment : com.tellefen.android.metadata.ui.common.SubjectsFragment() {
    override fun getPageCode(): String = "formula"

    override fun getPageName(): String = "formula-subjects-page"

    @Composable
    override fun SubjectRow(modifier: Modifier, subject: Subject, navController: NavController) {
        FormulaDetailScreen(modifier = modifier, it = subject, navController = navController)
    }
}
