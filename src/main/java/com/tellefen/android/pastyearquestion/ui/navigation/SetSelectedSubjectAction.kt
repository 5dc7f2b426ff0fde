/*
 * Writes the captured subject into defaultLanguage of the fragment's viewModel; the viewModel is
 * looked up at invoke time, not at construction.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

internal class SetSelectedSubjectAction (
  private val fragment: PrepareTestOrPracticeFragment,
  private val subject: String,
) : () -> Unit {
  override operator fun invoke() {
    val viewModel: PrepareTestOrPracticeFragment.ViewModel = fragment.viewModel
    viewModel.defaultLanguage.value = subject
  }
}
