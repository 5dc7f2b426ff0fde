/*
 * Shows a bottom sheet that lets the user add the last opened past-year question to one of their
 * bookmark groups. onResume asks the view model to load the groups and registers for EventBus
 * events. Each state the view model emits switches the progress, error/empty and list views, and a
 * success installs a new BookmarkGroupAdapter. Tapping a row's status icon posts a
 * BookmarkQuestionEvent. onQuestionGroupEvent turns it into a PastYearQuestionBookmarked, built
 * from the question that loadLastQuestion returns, submits it and raises that group's count in the
 * adapter. Events only arrive between onResume and onPause, and all view access goes through the
 * nullable binding.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.FlexibleRootBinding
import app.binding.ScreenLayoutBinding
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.toSlug
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.impl.BookmarkQuestionImpl
import com.tellefen.android.pastyearquestion.models.PastYearQuestion
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.gson.reflect.TypeToken
import com.neetcare.neetquestion.R
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import app.core.AppConfig
import org.jsoup.Jsoup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import store.BookmarkHelper
import storage.PreferenceStore
import java.util.Calendar

class AddQuestionToBookmarkGroupDialog: EGBottomSheetDialogFragment() {

    /**
     * Scoped to this dialog by viewModels(), so it is a separate instance from the one
     * BookmarkGroupsFragment uses, even though the type is shared.
     */
    internal val viewModel by viewModels<BookmarkGroupsFragment.GroupsViewModel>()

    /**
     * Built in onViewCreated and set to null in onDestroyView; every use goes through ?., so calls
     * made after the view is gone do nothing.
     */
    var binding : ScreenLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates the layout; the views are looked up and wrapped in the binding later, in
        // onViewCreated.
        return inflater.inflate(R.layout.past_year_question_dialog_add_question_to_group, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes null to BookmarkHelper.saveLastQuestion once the fragment itself is destroyed,
        // not just its view.
        BookmarkHelper.saveLastQuestion(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads the groups on every resume, so counts changed elsewhere show up when the dialog
        // comes back.
        viewModel.loadGroups(false)
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here balances the register call in onResume, so no events are delivered
        // while the dialog is paused.
        EventBus.getDefault().unregister(this)
    }

    /**
     * With BACKGROUND mode, an event posted from a click on the main thread is delivered on a
     * background thread. The launch below runs on lifecycleScope's main dispatcher, so the adapter
     * and binding are only touched on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onQuestionGroupEvent(event: BookmarkQuestionEvent) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (loadLastQuestion() == null) {
                binding?.rootLayout?.post(DialogRunnable(this@AddQuestionToBookmarkGroupDialog, 0))
                return@launch
            }
            // Reads the question again after the null check above; the elvis return gives a
            // non-null local value.
            val question = loadLastQuestion() ?: return@launch
            // The HTML to plain-text conversion runs on Dispatchers.Default. Null English content
            // becomes "", which yields empty text.
            val text = withContext(Dispatchers.Default) {
                Jsoup.parse(question.getQuestionForLanguage("en").content ?: "").text()
            }
            // Example: a 300-character text is stored as its first 240 characters plus "...", 243
            // in all; a text of exactly 240 characters gets no ellipsis.
            val isTextLarger = text.length > 240
            try {
                // The paper title and the subject slug are each cut to 120 characters, and the
                // bookmark is stamped with the current time.
                val bookmarkItem = PastYearQuestionBookmarked(
                    question.questionId,
                    event.groupId,
                    question.paperTitle.take(120),
                    question.subject.toSlug().take(120),
                    text.take(240) + (if (isTextLarger) "..." else ""),
                    question.type,
                    Calendar.getInstance().time
                )
                // A false result posts nothing and changes no count; a ServiceException is caught
                // below.
                val success = BookmarkQuestionImpl.submit(bookmarkItem, false)
                if (success) {
                    binding?.rootLayout?.post(
                        DialogRunnable(
                            this@AddQuestionToBookmarkGroupDialog,
                            1
                        )
                    )
                    // The count is raised locally instead of reloading the groups. Example: a
                    // group at 89 becomes 90, and the rebind hides its status icon.
                    val adapter = (binding?.recyclerList as? RecyclerView)?.adapter
                    if (adapter != null && adapter is BookmarkGroupAdapter) {
                        adapter.groups.find {
                            it.groupId == event.groupId
                        }?.apply {
                            count += 1
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            } catch (error: ServiceException) {
                // The toast is posted through the root view and falls back to the generic error
                // text when the exception has no message.
                binding?.rootLayout?.post(
                    Runnable {
                        Toast.makeText(requireContext(), error.message ?: getString(R.string.http_unknown_error_description), Toast.LENGTH_SHORT).show()
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val createGroup = view.requireChild<MaterialButton>(R.id.createGroup)
        val errorLayout = view.requireChild<LinearLayout>(R.id.errorLayout)
        val errorText = view.requireChild<AppCompatTextView>(R.id.error_text)
        val progressCircular = view.requireChild<ProgressBar>(R.id.progress_circular)
        val questionBody = view.requireChild<AppCompatTextView>(R.id.questionBody)
        val questionTitle = view.requireChild<AppCompatTextView>(R.id.questionTitle)
        val questionTypeText = view.requireChild<AppCompatTextView>(R.id.questionTypeText)
        val recyclerView = view.requireChild<RecyclerView>(R.id.recyclerView)
        val retryButton = view.requireChild<MaterialButton>(R.id.retryButton)
        val toolbar = view.requireChild<Toolbar>(R.id.toolbar)
        // The layout's root must be a LinearLayout, or this cast throws.
        binding = ScreenLayoutBinding(
            view as LinearLayout,
            createGroup,
            errorLayout,
            errorText,
            progressCircular,
            questionBody,
            questionTitle,
            questionTypeText,
            recyclerView,
            retryButton,
            toolbar
        )
        binding?.recyclerList?.isNestedScrollingEnabled = false
        val id = if (arguments != null) arguments?.getString("id", "") else null
        // BookmarkDialogClickListener gets this dialog plus a code that tells the sources apart: 0
        // for toolbar navigation, 1 for the primary button, 2 for the secondary button.
        binding?.toolbar?.setNavigationOnClickListener(
            BookmarkDialogClickListener(
                this,
                0
            )
        )
        binding?.primaryButton?.setOnClickListener(
            BookmarkDialogClickListener(
                this,
                1
            )
        )
        viewLifecycleOwner.collectWhenStarted {
            // collectLatest cancels the handling of an older state as soon as a newer one arrives.
            // Example: an error gives content true with the secondary button shown; a success with
            // three groups gives content false.
            viewModel.groupsState.state.collectLatest {
                val isLoading = it.isLoading()
                val isError = it.isError()
                val isEmpty = it.isSuccess() && (it.value.isNullOrEmpty())
                // The error layout is shown on failure and also for an empty group list.
                val content = if (!isError) {
                    isEmpty
                } else true
                binding?.progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
                binding?.contentView?.visibility = if (content) View.VISIBLE else View.GONE
                (binding?.titleView as? AppCompatTextView)?.text = it.error?.message ?: getString(R.string.http_unknown_error_description)
                binding?.secondaryButton?.apply {
                    visibility = if (isError) View.VISIBLE else View.GONE
                    setOnClickListener(
                        BookmarkDialogClickListener(
                            this@AddQuestionToBookmarkGroupDialog,
                            2
                        )
                    )
                }
                // Loading and error states stop here and leave the existing adapter in place.
                if (!it.isSuccess()) return@collectLatest
                if (it.value.isNullOrEmpty()) {
                    (binding?.titleView as? AppCompatTextView)?.text = getString(R.string.past_year_question_no_groups_found_create_one_first)
                }
                (binding?.recyclerList as? RecyclerView)?.adapter = BookmarkGroupAdapter(it.value ?: emptyList())
            }
        }
        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            AddQuestionPrepareCoroutine(this@AddQuestionToBookmarkGroupDialog)(this)
        }
    }

    // Returns the cached last opened question, reading it from preferences when not cached yet.
    fun loadLastQuestion(): PastYearQuestion? {
        if (BookmarkHelper.lastQuestion == null) {
            // The question is stored as JSON under "last_q". When the key is missing, null is
            // cached, and the next call reads preferences again.
            val prefs = PreferenceStore.getPreferences("pq_question_storage_v1")
            val json = prefs.getString("last_q", null)
            val newInstance: PastYearQuestion? = if (json != null) {
                AppConfig.gson.fromJson(json, object : TypeToken<PastYearQuestion>() {}.type)
            } else null
            BookmarkHelper.lastQuestion = newInstance
        }
        return BookmarkHelper.lastQuestion
    }

    /**
     * Binds each group's title and question total. A tap on the status icon posts that group's id,
     * which the dialog's subscriber handles.
     */
    class BookmarkGroupAdapter(val groups: List<PastYearQuestionBookmarkGroup>) :
        RecyclerView.Adapter<BookmarkGroupAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return groups.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val group = groups[position]
            val binding = holder.binding
            (binding.labelView as AppCompatTextView).text = group.title
            val statusImg = binding.primaryView
            // Groups holding 90 or more questions hide the status icon.
            statusImg.visibility = if (group.count >= 90) View.INVISIBLE else View.VISIBLE
            // The listener captures the group bound at this position; rebinding a recycled holder
            // replaces it.
            statusImg.setOnClickListener { EventBus.getDefault().post(BookmarkQuestionEvent(group.groupId)) }
            (binding.secondaryView as AppCompatTextView).text = "Total Questions: " + group.count
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.past_year_question_adapter_bookmark_question_group,
                parent,
                false
            )
            return ViewHolder(view)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Filled once in init from the card's child views and reused on every bind.
             */
            val binding: FlexibleRootBinding

            init {
                val statusImg = view.requireChild<AppCompatImageView>(R.id.statusImg)
                val title = view.requireChild<AppCompatTextView>(R.id.title)
                val totalQuestionsText = view.requireChild<AppCompatTextView>(R.id.totalQuestionsText)
                binding = FlexibleRootBinding(view as MaterialCardView, statusImg, title, totalQuestionsText, 0)
            }
        }
    }

    /**
     * Carries only the group id; the question always comes from loadLastQuestion.
     */
    class BookmarkQuestionEvent(val groupId: String)

}

// Finds a required child view, failing with the view's resource name when it is missing.
@Suppress("UNCHECKED_CAST")
private fun <T : View> View.requireChild(id: Int): T {
    // The cast to T is unchecked, so a view of the wrong type fails with ClassCastException where
    // the caller assigns the result.
    return ViewBindings.findChildViewById<View>(this, id) as T?
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
