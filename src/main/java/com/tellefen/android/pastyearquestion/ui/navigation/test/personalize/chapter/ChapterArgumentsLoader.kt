/*
 * Reads four string arguments from the fragment and passes them to its view model's getChapters
 * call.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

class ChapterArgumentsLoader (
    private val fragment: ChaptersFragment
) : () -> Unit {

    override fun invoke() {

        // requireArguments throws when there are no arguments, and each !! throws when a key is
        // missing.
        val country = fragment.requireArguments().getString("country")!!
        val examGroup = fragment.requireArguments().getString("examGroup")!!
        val exam = fragment.requireArguments().getString("exam")!!
        val subject = fragment.requireArguments().getString("subject")!!

        fragment.viewModel.getChapters(country, examGroup, exam, subject)

    }

}
