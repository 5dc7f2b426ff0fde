/*
 * Shows the user's bookmark groups as tabs over a ViewPager2, with each page listing that group's
 * bookmarked questions in a paged Compose list. GroupsViewModel loads the group list as soon as it
 * is created. The fragment collects that state to toggle the progress bar, tabs and error view,
 * then builds a new GroupsPagerAdapter and TabLayoutMediator and swaps the toolbar menu. Each
 * SingleGroupFragment page reads its group id from its arguments and shares the parent's
 * GroupsViewModel to offer move targets. The fields binding, mediator and dialog live only between
 * onViewCreated and onDestroyView.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.bookmark

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.createErrorControllerLazy
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarked
import com.tellefen.android.pastyearquestion.impl.BookmarkGroupImpl
import com.tellefen.android.pastyearquestion.impl.BookmarkQuestionImpl
import com.tellefen.android.pastyearquestion.paging.BookmarkQuestionsRemoteSource
import com.tellefen.android.pastyearquestion.ui.dialogs.NewBookmarkGroupDialog
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.neetcare.neetquestion.R
import app.binding.PagerLayoutBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Acts as the toolbar's menu listener, so every toolbar action lands in onMenuItemClick.
 */
internal class BookmarkGroupsFragment :
    Fragment(R.layout.past_year_question_fragment_bookmark_groups), Toolbar.OnMenuItemClickListener {

    /**
     * Scoped to this fragment; each SingleGroupFragment page gets this same instance through
     * requireParentFragment.
     */
    val viewModel by viewModels<GroupsViewModel>()
    /**
     * Non-null only while the view exists; onDestroyView clears it.
     */
    private var binding: PagerLayoutBinding? = null

    /**
     * Built lazily, and its view lambda dereferences binding with !!, so it must only be touched
     * while the view exists. Retry forces a reload even when group data is already present.
     */
    private val errorController: ErrorController by createErrorControllerLazy(
        config = ErrorController.Config(
            text = "No Groups Found",
            subText = "Create Questions Group First",
            imageUrl = "https://app-assets.cdn.example/fly/@width/image/past_questions.png",
            actionTextResId = R.string.action_retry,
            actionListener = { viewModel.loadGroups(true) }
        ),
        view = { binding!!.mainLayout }
    )

    /**
     * Builds the binding by hand, looking up each required child view and failing fast when one is
     * absent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The resulting exception message carries the resource name of the missing id.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val layout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.layout)
            ?: throw missingView(R.id.layout)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_circular)
            ?: throw missingView(R.id.progress_circular)
        val tabGroup = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
            ?: throw missingView(R.id.tabs)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
            ?: throw missingView(R.id.viewPager)
        // The root view must be a CoordinatorLayout, or this cast throws.
        binding = PagerLayoutBinding(view as CoordinatorLayout, layout, progressBar, tabGroup, toolbar, pager)
        (binding?.toolbar as? Toolbar)?.run {
            // Progress 1f draws the drawable in its arrow shape, used here as a back arrow.
            navigationIcon = DrawerArrowDrawable(requireContext()).apply {
                setColor(Color.WHITE)
                progress = 1f
            }
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        viewLifecycleOwner.collectWhenStarted {
            // collectLatest cancels handling of an earlier state as soon as a newer one arrives.
            viewModel.groupsState.state.collectLatest { state ->
                binding?.progressBar?.isVisible = state.isLoading()
                binding?.tabLayout?.isVisible = state.isSuccess() && !state.data.isNullOrEmpty()
                // Hidden on every emission, so the error view reappears only when a success comes
                // back empty.
                errorController.hide()
                if (state.isSuccess()) {
                    val groups = state.data
                    if (groups.isNullOrEmpty()) {
                        errorController.show()
                    } else {
                        // A new adapter is built on each successful emission, so the old mediator
                        // is detached before its pager gets a new adapter and a fresh mediator is
                        // attached.
                        mediator?.detach()
                        binding?.viewPager?.adapter =
                            GroupsPagerAdapter(this@BookmarkGroupsFragment, groups ?: emptyList())
                        mediator = TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position ->
                            tab.text = state.data?.getOrNull(position)?.title
                        }
                        mediator?.attach()
                        // Keeps up to two pages on each side of the current one alive.
                        binding?.viewPager?.offscreenPageLimit = 2
                    }
                    // Decided from the ViewModel's current value: zero groups gives the default
                    // menu, and one or more gives the selected-group menu.
                    menuResId = if (viewModel.groupsState.state.value.data.isNullOrEmpty()) {
                        R.menu.past_year_question_bookmark_group_menu
                    } else {
                        R.menu.past_year_question_bookmark_group_selected_menu
                    }
                    (binding?.toolbar as? Toolbar)?.menu?.clear()
                    (binding?.toolbar as? Toolbar)?.inflateMenu(menuResId)
                    (binding?.toolbar as? Toolbar)?.setOnMenuItemClickListener(this@BookmarkGroupsFragment)
                } else if (state.isError()) {
                    // Only the text and retry action are updated here; the retry still forces a
                    // reload.
                    errorController.configure {
                        it.text = state.error?.message
                        it.actionListener = { viewModel.loadGroups(true) }
                    }
                }
            }
        }
    }

    /**
     * Dismisses any open confirmation dialog so its window does not outlive the view. It also
     * detaches the mediator and drops the adapter so the pager releases its page fragments before
     * the binding is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
        mediator?.detach()
        mediator = null
        binding?.viewPager?.adapter = null
        binding = null
    }

    /**
     * Always reports the click as consumed.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.addGroup -> {
                // Opens the group dialog with no arguments.
                NewBookmarkGroupDialog().show(childFragmentManager, "dialog")
            }
            R.id.editGroup -> {
                // Does nothing once the view is gone.
                val binding = binding ?: return true
                val dialog = NewBookmarkGroupDialog()
                val args = Bundle()
                // Passes the group at the selected tab position from the current adapter's list
                // under the key "group".
                args.putParcelable("group",
                    (this.binding?.viewPager?.adapter as? GroupsPagerAdapter)?.groups?.get(binding.tabLayout.selectedTabPosition))
                dialog.arguments = args
                // When the edit dialog is destroyed, the groups are force-reloaded so a changed
                // title shows up in the tabs. The observer then removes itself so it fires only
                // once.
                dialog.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            viewModel.loadGroups(true)
                            source.lifecycle.removeObserver(this)
                        }
                    }
                })
                dialog.show(childFragmentManager, "dialog")
            }
            R.id.deleteGroup -> {
                val binding = binding ?: return true
                (binding.viewPager.adapter as? GroupsPagerAdapter)?.groups?.get(binding.tabLayout.selectedTabPosition)?.let {
                    // Any confirmation still showing is dismissed before the field is overwritten,
                    // so at most one is tracked and later dismissed.
                    if (this.dialog?.isShowing == true) {
                        this.dialog?.dismiss()
                    }
                    this.dialog = AlertDialog.Builder(requireContext()).apply {
                        setTitle("Warning")
                        setMessage("Do you want to delete \"${it.title}\" group? All questions belong to this group will be deleted! It can't be undone.")
                        // The positive button hands this fragment and the chosen group to
                        // GroupDeleteListener.
                        setPositiveButton("Yes", GroupDeleteListener(this@BookmarkGroupsFragment, it))
                        setNegativeButton("Cancel") { _, _ ->

                        }
                    }.create()
                    // Shown only while the fragment is attached.
                    if (isAdded) {
                        this.dialog?.show()
                    }
                }
            }
            android.R.id.home -> {
                // Routed through the activity's back dispatcher.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        return true
    }

    /**
     * One page of the pager, listing the bookmarked questions of the group whose id arrives in the
     * "id" argument.
     */
    class SingleGroupFragment : Fragment() {

        private val groupViewModel by viewModels<SingleGroupViewModel>()
        /**
         * Resolved against the parent fragment, which is BookmarkGroupsFragment because the
         * adapter is created with it. Both fragments therefore share one group list.
         */
        private val groupsViewModel by viewModels<GroupsViewModel>(::requireParentFragment)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Must run before data is first read, because the Pager reads groupId lazily; a
            // missing "id" argument throws here.
            groupViewModel.groupId = requireArguments().getString("id")!!
        }

        /**
         * Draws one bookmarked question as a card with an options button and a view button. The
         * two remembered flags drive an options dialog and a move dialog.
         */
        @Composable
        fun QuestionItem(
            modifier: Modifier = Modifier,
            flow: LazyPagingItems<*>,
            question: PastYearQuestionBookmarked
        ) {
            // Controls the options dialog.
            var showDialog by remember { mutableStateOf(false) }
            // Controls the move dialog.
            var showMoveDialog by remember { mutableStateOf(false) }
            Card(modifier = modifier.fillMaxWidth(), elevation = 1.dp) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(question.title)
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                Text(question.subTitle, style = MaterialTheme.typography.caption)
                            }
                        }
                        IconButton(onClick = { showDialog = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }
                    }
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(question.excerpt, style = MaterialTheme.typography.body2)
                    }
                    OutlinedButton(
                        onClick = {
                            NavigateToQuestionAction(this@SingleGroupFragment, question)()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = CircleShape
                    ) {
                        Text("View Question")
                    }
                }
            }
            if (showDialog) {
                Dialog(onDismissRequest = { showDialog = false }) {
                    // Collected as state, so the move option appears or vanishes as the group list
                    // changes.
                    val groups by groupsViewModel.groupsState.state.collectAsState()
                    Card(modifier = Modifier.fillMaxWidth(), elevation = 2.dp) {
                        Column(modifier = Modifier.padding(vertical = 8.dp)) {
                            // Moving needs at least one other group: with exactly 1 group only
                            // "Remove from group" is offered, with 2 both options appear.
                            if ((groups.data?.size ?: 0) > 1) {
                                TextButton(
                                    onClick = {
                                        showDialog = false
                                        showMoveDialog = true
                                    },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text("Move to another group")
                                }
                            }
                            TextButton(
                                onClick = {
                                    showDialog = false
                                    lifecycleScope.launch {
                                        BookmarkQuestionImpl.delete(question.questionId, groupViewModel.groupId, false)
                                        // Refreshing reloads the pages so the removed question
                                        // drops out of the list.
                                        flow.refresh()
                                    }
                                },
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text("Remove from group")
                            }
                        }
                    }
                }
            }
            if (showMoveDialog) {
                Dialog(onDismissRequest = { showMoveDialog = false }) {
                    Card(modifier = Modifier.fillMaxWidth(), elevation = 2.dp) {
                        Column(modifier = Modifier.padding(vertical = 8.dp)) {
                            // Reads the current value once instead of collecting it, and leaves
                            // out this page's own group as a target.
                            groupsViewModel.groupsState.state.value.data.orEmpty()
                                .filter { it.groupId != groupViewModel.groupId }
                                .forEach { group ->
                                    TextButton(
                                        onClick = {
                                            showMoveDialog = false
                                            lifecycleScope.launch {
                                                // Moves the question from this page's group to the
                                                // chosen one, then refreshes so it leaves this list.
                                                BookmarkQuestionImpl.move(
                                                    question.questionId,
                                                    groupViewModel.groupId,
                                                    group.groupId,
                                                    false
                                                )
                                                flow.refresh()
                                            }
                                        },
                                        modifier = Modifier.fillMaxWidth()
                                    ) {
                                        Text(group.title)
                                    }
                                }
                        }
                    }
                }
            }
        }

        /**
         * The page's UI is entirely Compose, hosted in a ComposeView.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return ComposeView(requireContext()).apply {
                // Ties the composition to the fragment's view tree lifecycle, so it is disposed
                // with the view and rebuilt on the next onCreateView.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    MdcTheme {
                        // The ViewModel's cachedIn flow keeps loaded pages, so a rebuilt view
                        // reuses them instead of starting over.
                        val questions = groupViewModel.data.collectAsLazyPagingItems()
                        LazyColumn(
                            state = groupViewModel.listState,
                            contentPadding = PaddingValues(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Null entries, for items not yet loaded, are skipped rather than
                            // drawn.
                            items(questions.itemCount) { index ->
                                questions[index]?.let {
                                    QuestionItem(flow = questions, question = it)
                                }
                            }
                        }
                    }
                }
            }
        }

        class SingleGroupViewModel : ViewModel() {

            /**
             * Reading data before this is set throws.
             */
            lateinit var groupId: String

            /**
             * Held in the ViewModel so the scroll position survives view recreation.
             */
            val listState = LazyListState(0, 0)

            /**
             * Lazy, so the group id is captured on first access. Pages of 20 are fetched from
             * BookmarkQuestionsRemoteSource and cached in viewModelScope.
             */
            val data by lazy {
                Pager(PagingConfig(20)) {
                    BookmarkQuestionsRemoteSource(groupId)
                }.flow.cachedIn(viewModelScope)
            }
        }
    }

    /**
     * Holds a fixed snapshot of the groups; the fragment builds a new adapter whenever the list
     * changes.
     */
    class GroupsPagerAdapter(
        fm: BookmarkGroupsFragment, groups: List<PastYearQuestionBookmarkGroup>,
    ) : FragmentStateAdapter(fm) {

        val groups: List<PastYearQuestionBookmarkGroup> = groups

        override fun getItemCount(): Int = groups.size

        /**
         * Each page receives only its group's id, under the "id" key that SingleGroupFragment
         * reads.
         */
        override fun createFragment(position: Int): Fragment {
            return SingleGroupFragment().apply {
                arguments = bundleOf(
                    "id" to groups[position].groupId
                )
            }
        }

    }

    /**
     * Holds the group list as a UiResource whose loader fetches all bookmark groups.
     */
    class GroupsViewModel : ViewModel() {

        val groupsState = UiResource<List<PastYearQuestionBookmarkGroup>>(value = null) {
            BookmarkGroupImpl.loadAll(false)
        }

        /**
         * Starts loading as soon as the ViewModel is created, so the first collector in
         * onViewCreated may already see a loading state.
         */
        init {
            loadGroups(false)
        }

        /**
         * Skips the load when data exists and force is false. For example, data present with force
         * false returns at once, while null data from a first load or an error always loads.
         */
        fun loadGroups(force: Boolean) {
            if (groupsState.state.value.data != null && !force) return
            groupsState.load(viewModelScope)
        }

    }

    /**
     * Replaced on each successful group emission and detached before being replaced.
     */
    private var mediator: TabLayoutMediator? = null
    /**
     * The delete confirmation currently tracked, dismissed when replaced or when the view is
     * destroyed.
     */
    private var dialog: AlertDialog? = null
    /**
     * The menu resource last inflated into the toolbar, starting with the default menu for no
     * groups.
     */
    private var menuResId: Int = R.menu.past_year_question_bookmark_group_menu

}
