/*
 * Writes the captured subject into defaultChapter of the fragment's viewModel; the viewModel is
 * looked up when invoked, not when built.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

internal class SetSubjectAction (
  private val fragment: PrepareTestOrPracticeFragment,
  private val subject: String,
) : () -> Unit {
  override operator fun invoke() {
    val viewModel: PrepareTestOrPracticeFragment.ViewModel = fragment.viewModel
    viewModel.defaultChapter.value = subject
  }
}
