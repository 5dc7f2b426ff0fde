/*
 * Routes toolbar menu clicks to the right host screen using the numeric mode fixed at
 * construction. Each branch casts the host fragment to the type that mode expects, then acts on
 * the clicked item's id. The language item shows a language dialog in the host's child fragment
 * manager. The menu item reveals a side panel: on tablets it toggles a container's visibility,
 * elsewhere it opens an end-side drawer. The only state kept across clicks is what the hosts hold,
 * such as the analysis screen's dialog reference.
 */
package com.tellefen.android.pastyearquestion.ui.analysis

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import common.isTablet
import com.tellefen.android.core.extensions.dismissDialogFragments
import com.tellefen.android.pastyearquestion.ui.dialogs.ChangeLanguageDialog
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.QuizFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.LiteTestFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.TestFragment
import com.tellefen.android.tests.ui.navigation.testAnalysis.TestAnalysisPreviewFragment
import com.tellefen.android.theory.ui.ViewNotesFragment
import com.neetcare.neetquestion.R

/**
 * Performs toolbar's menu actions and changes language
 * @param fragment host fragment whose bindings and child fragment manager are used
 * @param menuType specifies which host fragment is using the toolbar
 * */
class MenuItemClickListener(private val fragment: Fragment, private val menuType: Int) : Toolbar.OnMenuItemClickListener {

    /**
     * Returning true consumes the click. Only modes 1 and 5 return false for an unrecognised item,
     * which leaves that item to other handlers; every other mode consumes all clicks.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Modes 0 to 5 each name one host type, and any other value is treated as the notes
        // screen. A mode that does not match the real host fails the cast with ClassCastException
        // before the item id is checked.
        return when (menuType) {
            0 -> {
                // This cast statement smart-casts the property for the rest of the branch, so host
                // members like languageDialog can be read directly.
                fragment as AnalysisPreviewFragment
                when (item.itemId) {
                    R.id.action_translate -> {
                        // An earlier dialog is dismissed only while visible, then its reference is
                        // replaced, so the host always points at the newest instance.
                        fragment.languageDialog?.takeIf { it.isVisible }?.dismiss()
                        fragment.languageDialog = ChangeLanguageDialog()
                        fragment.languageDialog?.show(fragment.childFragmentManager, "change_lang")
                        true
                    }
                    else -> true
                }
            }
            1 -> {
                fragment as QuizFragment
                when (item.itemId) {
                    R.id.action_menu -> {
                        // On tablets the click toggles the panel instead of opening a drawer. For
                        // example, VISIBLE becomes GONE, and a second click brings it back.
                        if (fragment.requireContext().isTablet()) {
                            fragment.binding?.fragmentContainer?.let {
                                it.visibility =
                                    if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                            }
                        } else {
                            // The drawer is opened only if the root view really is a DrawerLayout.
                            // Otherwise nothing happens, but the click is still reported as
                            // handled.
                            val drawerLayout = fragment.binding?.rootView
                            if (drawerLayout is DrawerLayout) {
                                drawerLayout.openDrawer(GravityCompat.END)
                            }
                        }
                        true
                    }
                    else -> false
                }
            }
            2 -> {
                fragment as LiteTestFragment
                when (item.itemId) {
                    R.id.action_menu -> {
                        if (fragment.requireContext().isTablet()) {
                            fragment.binding?.recyclerList?.let {
                                it.visibility =
                                    if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                            }
                        } else {
                            val drawerLayout = fragment.binding?.rootLayout
                            if (drawerLayout is DrawerLayout) {
                                drawerLayout.openDrawer(GravityCompat.END)
                            }
                        }
                        true
                    }
                    R.id.action_translate -> {
                        // The host's dialog cleanup runs before the new dialog is created and
                        // attached.
                        this.fragment.dismissDialogFragments()
                        val fragment = ChangeLanguageDialog()
                        // showNow commits the transaction synchronously, so the dialog is attached
                        // when this returns. Modes 3 and 5 use show, which commits later.
                        fragment.showNow(
                            this.fragment.childFragmentManager,
                            "change_language_dialog"
                        )
                        true
                    }
                    else -> true
                }
            }
            3 -> {
                fragment as TestFragment
                when (item.itemId) {
                    R.id.action_menu -> {
                        if (fragment.requireContext().isTablet()) {
                            fragment.binding?.fragmentContainer?.let {
                                it.visibility =
                                    if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                            }
                        } else {
                            val drawerLayout = fragment.binding?.rootView
                            if (drawerLayout is DrawerLayout) {
                                drawerLayout.openDrawer(GravityCompat.END)
                            }
                        }
                        true
                    }
                    R.id.action_translate -> {
                        // Creating the dialog before the cleanup call is harmless, because it is
                        // not added to any fragment manager until show is called.
                        val fragment = ChangeLanguageDialog()
                        this.fragment.dismissDialogFragments()
                        fragment.show(
                            this.fragment.childFragmentManager,
                            "change_language_dialog"
                        )
                        true
                    }
                    else -> true
                }
            }
            4 -> {
                // This is a TestFragment from a different package than mode 3. It pairs with its
                // own package's ChangeLanguageDialog below.
                fragment as com.tellefen.android.tests.ui.navigation.TestFragment
                when (item.itemId) {
                    R.id.action_menu -> {
                        if (fragment.requireContext().isTablet()) {
                            fragment.binding?.fragmentContainer?.let {
                                it.visibility =
                                    if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                            }
                        } else {
                            // For this host, the binding's root view is the one checked for a
                            // drawer.
                            val drawerLayout = fragment.binding?.root
                            if (drawerLayout is DrawerLayout) {
                                drawerLayout.openDrawer(GravityCompat.END)
                            }
                        }
                        true
                    }
                    R.id.action_translate -> {
                        this.fragment.dismissDialogFragments()
                        // The fully qualified name picks the tests package's dialog, not the one
                        // imported at the top.
                        val fragment = com.tellefen.android.tests.ui.dialogs.ChangeLanguageDialog()
                        fragment.showNow(
                            this.fragment.childFragmentManager,
                            "change_language_dialog"
                        )
                        true
                    }
                    else -> true
                }
            }
            5 -> {
                fragment as TestAnalysisPreviewFragment
                // This host has no menu-panel action. Anything other than translate returns false.
                when (item.itemId) {
                    R.id.action_translate -> {
                        this.fragment.dismissDialogFragments()
                        // The dialog used here is a nested class of the host fragment itself.
                        val fragment = TestAnalysisPreviewFragment.ChangeLanguageDialog()
                        fragment.show(
                            this.fragment.childFragmentManager,
                            "change_language_dialog"
                        )
                        true
                    }
                    else -> false
                }
            }
            else -> {
                // The fallback branch covers every mode outside 0 to 5, so any such value needs a
                // ViewNotesFragment host.
                fragment as ViewNotesFragment
                when (item.itemId) {
                    R.id.action_menu -> {
                        // There is no tablet check here, so the drawer is opened whenever the
                        // binding and drawer exist.
                        fragment.binding?.drawerLayout?.openDrawer(GravityCompat.END)
                        true
                    }
                    else -> true
                }
            }
        }
    }
}
