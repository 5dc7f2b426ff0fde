/*
 * Supplies the options menu for the bookmarked question preview fragment. It inflates the
 * fragment's chosen menu resource and handles only the translate item by opening a language
 * dialog. It stores that dialog on the fragment, so a later tap can dismiss it first.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.core.view.MenuProvider
import com.tellefen.android.pastyearquestion.ui.dialogs.ChangeLanguageDialog
import com.neetcare.neetquestion.R

internal class BookmarkQuestionsMenuProvider(
    val fragment: BookmarkQuestionsPreviewFragment
) : MenuProvider {

    override fun onPrepareMenu(menu: Menu) {
    }

    /**
     * Returning true marks the translate item as handled; any other id returns false and is passed
     * on to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_translate -> {
                fragment.let {
                    // Closing any earlier dialog first keeps only one open. The state-loss variant
                    // avoids an exception if the fragment state is already saved.
                    it.languageDialog?.dismissAllowingStateLoss()
                    it.languageDialog = ChangeLanguageDialog().apply {
                        show(it.childFragmentManager, "changeLangDialog")
                    }
                }
                return true
            }
        }

        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The fragment decides which menu layout is used through menuResId.
        menuInflater.inflate(fragment.menuResId, menu)
    }

    override fun onMenuClosed(menu: Menu) {
    }
}
