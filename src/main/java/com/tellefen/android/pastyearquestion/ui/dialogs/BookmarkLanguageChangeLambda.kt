/*
 * Language-change callback for the bookmark preview: it casts the dialog's bookmarkViewModel value
 * to PreviewViewModel and passes the chosen language to language.i.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkQuestionsPreviewFragment

internal class BookmarkLanguageChangeLambda(
    private val dialog: ChangeLanguageDialog,
): (String) -> Unit {

    override fun invoke(lang: String) {
        (dialog.bookmarkViewModel.value as BookmarkQuestionsPreviewFragment.PreviewViewModel).apply {
            language.i(lang)
        }
    }
}
