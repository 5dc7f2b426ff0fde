/*
 * Shows a bottom sheet listing language codes and passes the one the user taps to a view model
 * chosen by the type of the parent fragment. onViewCreated checks that parent against four
 * fragment types and starts observing or collecting the matching view model's current-language
 * value. Each time that value emits, a fresh LanguageAdapter is built with the view model's code
 * list and the current code, so the tint on the selected row follows the latest value. Taps write
 * back to a language holder in the same view model, and only the bookmark case also closes the
 * sheet.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LabelTextBinding
import app.binding.ProgressWebBinding
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.languageName
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkQuestionsPreviewFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis.QuestionsPreviewFragment
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis.QuizAnalysisFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.LiteTestFragment
import com.tellefen.android.pastyearquestion.ui.navigation.test.TestFragment
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.TestAnalysisFragment
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.TestAnalysisPreviewFragment
import com.neetcare.neetquestion.R
import kotlinx.coroutines.flow.collectLatest

class ChangeLanguageDialog : EGBottomSheetDialogFragment() {
    /**
     * These delegates are lazy, so each view model is only resolved when its matching branch in
     * onViewCreated first touches it; the two parent-scoped ones share state with the hosting
     * fragment, and the activity-scoped ones share state with anything else in the activity.
     */
    private val testViewModel: TestFragment.TestViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val bookmarkViewModel: BookmarkQuestionsPreviewFragment.ViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val testAnalysisViewModel: TestAnalysisFragment.ViewModel by activityViewModels()
    private val quizAnalysisViewModel: QuizAnalysisFragment.QuizAnalysisViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so observers use safe calls and do nothing
     * once the view is gone.
     */
    private var binding: ProgressWebBinding? = null

    /**
     * Immutable for its lifetime; a change of current language is shown by swapping in a new
     * adapter instead of notifying this one.
     */
    class LanguageAdapter(
        private val languages: List<String>,
        private val currentLang: String,
        private val onLanguageSelected: (String) -> Unit,
    ) :
        RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

        inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The cast fails if the row layout's root is not an AppCompatTextView.
             */
            val binding: LabelTextBinding = LabelTextBinding(itemView as AppCompatTextView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.past_year_question_adapter_test_language, parent, false)
            return LanguageViewHolder(view)
        }

        override fun getItemCount(): Int = languages.size

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            val languageCode = languages[position]
            // The row shows a readable name derived from the code, while the click still reports
            // the raw code.
            holder.binding.textRoot.text = languageCode.languageName()
            holder.itemView.setOnClickListener {
                onLanguageSelected(languageCode)
            }
            // Only the row equal to currentLang gets a green drawable tint; color int 0 is fully
            // transparent, so the other rows' icons are hidden rather than dimmed.
            TextViewCompat.setCompoundDrawableTintList(
                holder.binding.textRoot,
                ColorStateList.valueOf(
                    if (languageCode == currentLang)
                        ContextCompat.getColor(
                            holder.itemView.context, R.color.md_green_500
                        )
                    else 0,
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.past_year_question_dialog_change_language, container, false)
        // Id reported when a required child view is missing
        var missingId = R.id.closeIcon
        val closeIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.closeIcon)
        if (closeIcon != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                // The layout's root must be a LinearLayout, otherwise this cast throws.
                val root = view as LinearLayout
                binding = ProgressWebBinding(root, closeIcon, recyclerView, 1)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireParentFragment throws if the dialog was not added as a child fragment. If the
        // parent matches none of these types, no adapter is set and the list stays empty.
        if (requireParentFragment() is TestFragment || requireParentFragment() is LiteTestFragment) {
            // Writing title from the click re-triggers this observer, which rebuilds the adapter
            // so the highlight moves while the sheet stays open.
            testViewModel.title.observe(viewLifecycleOwner) {

                (binding?.constraintRoot as? RecyclerView)?.apply {
                    adapter = LanguageAdapter(
                        testViewModel.uniqueIds.toList(), it,
                        { language ->
                            testViewModel.title.value = language
                        },
                    )
                }
            }
        }

        else if (requireParentFragment() is TestAnalysisPreviewFragment) {

            viewLifecycleOwner.collectWhenStarted {
                // collectLatest cancels the block still running for an older value when a newer
                // one arrives.
                testAnalysisViewModel.language.collectLatest {
                    (binding?.constraintRoot as? RecyclerView)?.apply {
                        adapter = LanguageAdapter(
                            testAnalysisViewModel.keys.toList(), it,
                            { language ->
                                testAnalysisViewModel.languageState.value = language
                            },
                        )
                    }
                }
            }
        } else if (requireParentFragment() is QuestionsPreviewFragment) {
            viewLifecycleOwner.collectWhenStarted {
                quizAnalysisViewModel.languageStateView.collectLatest {
                    (binding?.constraintRoot as? RecyclerView)?.apply {
                        adapter = LanguageAdapter(
                            quizAnalysisViewModel.topicKeys.toList(), it,
                            { language ->
                                quizAnalysisViewModel.languageState.value = language
                            },
                        )
                    }
                }

            }
        } else if (requireParentFragment() is BookmarkQuestionsPreviewFragment) {
            bookmarkViewModel.languageState
                .observe(viewLifecycleOwner) {
                    (binding?.constraintRoot as? RecyclerView)?.apply {
                        adapter = LanguageAdapter(
                            bookmarkViewModel.allAnswerIds.toList(), it,
                            { language ->
                                bookmarkViewModel.languageState.value = language
                                // Only this branch closes the sheet after a choice.
                                dismiss()
                            },
                        )
                    }
                }
        }
        // Any other path out of the sheet goes through this listener, which dismisses the dialog.
        binding?.progressIndicator?.setOnClickListener { dismiss() }
    }
}
