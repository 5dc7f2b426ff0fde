/*
 * Shows a subjects screen in Compose and loads its data on every resume. Country, exam group and
 * exam come from the fragment arguments, falling back to user preferences. They are passed with
 * getPageCode() as "from" to the view model, whose resource loader reads them back out of a
 * bundle. Subclasses customise the page code, the page name, SubjectRow and Content. The base
 * versions of those two composables draw nothing.
 */
package com.tellefen.android.metadata.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.metadata.EGMetadata
import com.google.accompanist.themeadapter.material.MdcTheme
import app.exam.Subject
import app.prefs.UserPreferences
import utils.shouldSkipLoad

open class SubjectsFragment : Fragment() {
    /**
     * Lazy, so each value is resolved on first access and then kept for this instance; arguments
     * changed later are not seen.
     */
    val country: String by lazy { arguments?.getString("country") ?: UserPreferences.getCurrency() }
    val examGroup: String by lazy { arguments?.getString("examGroup") ?: UserPreferences.getExamGroup() }
    val exam: String by lazy { arguments?.getString("exam") ?: UserPreferences.getExam() }

    val viewModel by viewModels<SubjectsViewModel>()

    open fun getPageCode(): String = "pq"
    open fun getPageName(): String = "subjects-page"

    @Composable
    open fun SubjectRow(modifier: Modifier, subject: Subject, navController: NavController) {
    }

    @Composable
    open fun Content() {
    }

    /**
     * Final, so every subclass reloads on each resume. Repeat requests are dropped inside
     * loadSubjects when the current state says to skip.
     */
    final override fun onResume() {
        super.onResume()
        viewModel.loadSubjects(country, examGroup, exam, getPageCode())
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // when the fragment's view is destroyed, not when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    SubjectsScaffoldContent(this@SubjectsFragment).Content()
                }
            }
        }
    }

    class SubjectsViewModel : ViewModel() {
        private val repository = EGMetadata

        /**
         * The loader requires all four keys in the bundle and throws if any is missing.
         * loadSubjects always supplies them.
         */
        val subjects = UiResource(
            props = UiResource.Props(synchronous = true, activeCheck = true),
            loader = { pack ->
                val country = pack.getString("country")!!
                val examGroup = pack.getString("examGroup")!!
                val exam = pack.getString("exam")!!
                val from = pack.getString("from")!!
                repository.getSubjects(country, examGroup, exam, from)
            }
        )

        /**
         * Builds the bundle with all four keys the loader force-reads.
         */
        fun loadSubjects(country: String, examGroup: String, exam: String, from: String) {
            // Checks the current state first, so a load is not started when shouldSkipLoad returns
            // true for it.
            if (subjects.stateFlow.value.shouldSkipLoad()) return
            subjects.load(
                viewModelScope,
                bundleOf("country" to country, "examGroup" to examGroup, "exam" to exam, "from" to from)
            )
        }
    }
}
