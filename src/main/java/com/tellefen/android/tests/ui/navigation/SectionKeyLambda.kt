/*
 * Gives each section a lazy-list key equal to its title, ignoring the index.
 */
package com.tellefen.android.tests.ui.navigation

import com.tellefen.android.tests.models.TestWithSections

private val SectionKeyLambda: (Int, TestWithSections.TestSection) -> Any = { _, section -> section.title }
