/*
 * Shows one note of a chapter as HTML in a web view, with a Compose drawer hosted by the nested
 * NavFragment that shares the parent's NotesViewModel. On creation, the arguments seed the
 * ViewModel's current note id. Then either the chapter fetch starts or the current note is
 * reloaded. NotesViewModel loads notes off the main thread and posts loading, success and error
 * states to LiveData. The fragment observes `note`, tears down any previous TemplateWebView and
 * builds a new one from the section matching the language code. While the fragment is resumed,
 * note switches arrive as EventBus ChangeNoteEvents, and the page calls back through JsBridge to
 * hide the progress bar.
 */
package com.tellefen.android.theory.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.finishActivityIfError
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isIdle
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.ThemeUtils.isDarkTheme
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerConfigNoOp
import com.tellefen.android.design.views.TemplateWebView
import com.tellefen.android.design.views.createErrorControllerLazy
import com.tellefen.android.pastyearquestion.ui.analysis.MenuItemClickListener
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import databinding.NotesFragmentBinding
import app.ui.processHtmlImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import notes.NoteDetail
import notes.NoteItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.UserPreferences
import repository.NoteRepository

class ViewNotesFragment : Fragment() {

    class NavFragment : Fragment() {

        /**
         * Scoping to requireParentFragment gives this fragment the same NotesViewModel instance as
         * the ViewNotesFragment hosting it, so it must be added as that fragment's child or
         * creation throws.
         */
        val viewModel: NotesViewModel by viewModels(::requireParentFragment)

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return ComposeView(requireContext()).apply {
                // resolveThemeAttribute returns a nullable value; the !! throws if the theme has
                // no colorSurface.
                setBackgroundColor(
                    requireContext().resolveThemeAttribute(R.attr.colorSurface)!!
                )
                // Ties disposal of the composition to the view tree's lifecycle owner, so the
                // composition is dropped when this fragment's view is destroyed rather than when
                // the window detaches.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    MdcTheme {
                        NotesScreenContent(this@NavFragment)
                    }
                }
            }
        }
    }

    companion object {
        const val NO_VALUE = 0
    }

    val viewModel by viewModels<NotesViewModel>()

    private val menuResId = R.menu.notes_menu_no_translate

    /**
     * Non-null only between onCreateView and onDestroyView, which is why callbacks reach it with
     * ?.; the error controller's !! means it may only be touched while the view exists.
     */
    var binding: NotesFragmentBinding? = null

    private val loadCallback = NotesLoadCallback()

    /**
     * Retry re-runs loadArguments, which decides again between fetching the chapter and reloading
     * the current note.
     */
    private val errorController by createErrorControllerLazy(
        ErrorController.Config(
            actionTextResId = R.string.action_retry,
            actionListener = { loadArguments() },
        )
    ) { binding!!.rootLayout }

    /**
     * Delivered on the main thread and only while resumed, since registration happens in onResume
     * and is undone in onPause; isFirst is false so the drawer's enabled flags follow the new
     * note.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeNoteEvent(event: ChangeNoteEvent) {
        binding?.drawerLayout?.closeDrawer(Gravity.END)
        viewModel.loadNote(event.noteId, false)
    }

    private fun loadArguments() {
        val arguments = arguments ?: return
        // getString falls back to the UserPreferences value only when the key is absent or mapped
        // to null.
        val country = arguments.getString("country", UserPreferences.getCurrency())
        val examGroup = arguments.getString("examGroup", UserPreferences.getExamGroup())
        val exam = arguments.getString("exam")
        val subject = arguments.getString("subject")
        val chapter = arguments.getString("chapter")
        val noteId = arguments.getString("note_id")

        // An id from the arguments is used only when the ViewModel holds none yet, before the
        // required fields are checked.
        if (noteId != null && viewModel.currentNoteId == null) {
            viewModel.currentNoteId = noteId
        }

        // Without exam, subject and chapter nothing is loaded; control passes to
        // finishActivityIfError.
        if (subject == null || chapter == null || exam == null) {
            finishActivityIfError()
            return
        }

        // Fetch the chapter's notes when not fetched yet or failed; otherwise only reload the current note
        val navItems = viewModel.navItems.value
        // A fresh ViewModel holds idle, so the chapter is fetched; after an error it is fetched
        // again; while loading or after success only the current note reloads, and nothing reloads
        // if no id is set.
        if (navItems?.isIdle != true && navItems?.isError != true) {
            viewModel.currentNoteId?.let { viewModel.loadNote(it, false) }
        } else {
            // Launched in viewModelScope so the fetch keeps running across fragment recreation.
            viewModel.viewModelScope.launch {
                GetResultsCoroutine(
                    viewModel,
                    country,
                    examGroup,
                    exam,
                    subject,
                    chapter
                ).run()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts before any view exists; onViewCreated later sees the result because
        // LiveData replays its latest value to new observers.
        loadArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return NotesFragmentBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; the ViewModel and its LiveData
        // outlive it.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment has no arguments.
        binding?.toolbar?.title = requireArguments().getString("title", "")

        // Every emission, loading included, removes the old web view, so the content area is empty
        // while a note loads.
        viewModel.note.observe(viewLifecycleOwner) { note ->
            errorController.hide()

            binding?.progress?.visibility =
                if (note.isLoading) View.VISIBLE else View.GONE

            // Children are collected first and removed afterwards, because removing views while
            // iterating the ViewGroup would shift the remaining indices.
            val webViews = ArrayList<View>()
            binding?.rootLayout?.forEach {
                if (it is TemplateWebView) {
                    webViews.add(it)
                }
            }
            webViews.forEach { webView ->
                binding?.rootLayout?.removeView(webView)

                if (webView is TemplateWebView) {
                    // Removing the "Android" interface and destroying the view releases the
                    // JsBridge, which holds a Context and loadCallback.
                    webView.removeJavascriptInterface("Android")
                    webView.destroy()
                }
            }

            if (note.isSuccess) {
                // Prefers the section for the current language and otherwise takes the first key;
                // with languageCode "en" and only a "bn" section, the "bn" section is shown.
                val section =
                    note.value.let { detail ->
                        if (detail?.sections?.containsKey(viewModel.languageCode.value!!) == true) {
                            detail.sections?.get(viewModel.languageCode.value!!)
                        } else {
                            detail?.sections?.get(detail.sections?.keys?.first())
                        }
                    }

                // A null section occurs when the repository returned no note or no matching
                // section.
                if (section == null) {
                    errorController.configure(ErrorControllerConfigNoOp)
                } else {
                    binding?.toolbar?.subtitle = section.title

                    binding?.previousButton?.let {
                        // The buttons are enabled only when loadNote found a neighbour in
                        // chapterNotes.
                        it.isEnabled = viewModel.previousNoteId != null
                        it.setOnClickListener(ViewNotesClickListener(this, 1))
                    }

                    binding?.nextButton?.let {
                        it.isEnabled = viewModel.nextNoteId != null
                        it.setOnClickListener(ViewNotesClickListener(this, 2))
                    }

                    val html = section.html

                    binding?.rootLayout?.let { rootLayout ->
                        val dark = isDarkTheme(requireContext())

                        rootLayout.addView(
                            TemplateWebView.Factory.create(requireContext()).apply {
                                // The stylesheets must be in the template before loadTemplate
                                // renders it.
                                template.stylesheets.add("https://fonts.googleapis.com/css2?family=Noto+Serif+Bengali&family=Roboto:ital,wght@0,400;0,500;0,700;1,400;1,500;1,700&display=swap")
                                template.stylesheets.add("https://cdn.example/css/themes/v1/theory.min.css")
                                template.stylesheets.add("https://cdn.example/css/themes/v1/theory.mobile.min.css")

                                template.dark = dark

                                // Dark themes use colorSurface and light themes use the platform
                                // colorBackground; the !! throws if the attribute does not
                                // resolve.
                                template.backgroundColor =
                                    requireContext().resolveThemeAttribute(
                                        if (dark) {
                                            R.attr.colorSurface
                                        } else {
                                            android.R.attr.colorBackground
                                        }
                                    )!!

                                // The view itself is transparent, so only the template's
                                // background colour shows.
                                setBackgroundColor(Color.TRANSPARENT)

                                if (dark) {
                                    template.textColor = Color.WHITE
                                }

                                template.body = "<div class=\"theory-container\">$html</div>".trimIndent()

                                // Registered under the same name that the teardown above removes.
                                addJavascriptInterface(
                                    JsBridge(
                                        requireContext(),
                                        loadCallback
                                    ), "Android"
                                )

                                // The progress bar hides on the next non-loading state or when the
                                // page calls Android.onLoaded.
                                loadTemplate()
                            },
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
                }
            } else if (note.isError) {
                errorController.configure(ErrorControllerConfigNoOp)
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view. Back closes an
        // open end drawer first and otherwise pops the navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding?.drawerLayout?.isDrawerOpen(Gravity.END) == true) {
                        binding?.drawerLayout?.closeDrawer(Gravity.END)
                    } else {
                        findNavController().popBackStack()
                    }
                }
            })

        binding?.toolbar?.apply {
            navigationIcon = DrawerArrowDrawable(requireContext()).apply {
                // Progress 1 draws the arrow end of the drawer toggle rather than the three bars.
                progress = 1F

                setColor(Color.WHITE)
            }
        }

        binding?.toolbar?.apply {
            // Clearing first keeps a recreated view from stacking duplicate menu items.
            this.menu?.clear()

            inflateMenu(menuResId)

            setOnMenuItemClickListener(
                MenuItemClickListener(this@ViewNotesFragment, 6)
            )

            setNavigationOnClickListener(
                ViewNotesClickListener(
                    this@ViewNotesFragment,
                    0
                )
            )
        }
    }

    /**
     * MutableState fields let Compose recompose when loadNote flips isEnabled for the group
     * holding the current note.
     */
    data class NavItem(
        val isEnabled: MutableState<Boolean> = mutableStateOf(false),
        val isExpanded: MutableState<Boolean> = mutableStateOf(false),
        val model: NoteItem,
    )

    /**
     * Outlives configuration changes, so note ids, chapter order and states persist while the
     * fragment's views are rebuilt.
     */
    class NotesViewModel : ViewModel() {
        val note = MutableLiveData(UiState.idle<NoteDetail, ServiceException>())

        val navItems = MutableLiveData(UiState.idle<List<NavItem>, ServiceException>())

        /**
         * Its order defines the previous and next notes that loadNote computes.
         */
        val chapterNotes = ArrayList<NoteItem>()

        val languageCode = MutableLiveData("en")

        var previousNoteId: String? = null

        var currentNoteId: String? = null

        var nextNoteId: String? = null

        private var loadJob: Job? = null

        fun loadNote(noteId: String, isFirst: Boolean) {
            // Cancelling the earlier job keeps a slower, older request from overwriting a newer
            // note.
            loadJob?.cancel()
            loadJob = viewModelScope.launch(Dispatchers.Default) {
                // postValue is required because this runs on Dispatchers.Default, not the main
                // thread.
                note.postValue(UiState.loading())

                try {
                    // A null from getNote leads to success(null), which the observer treats as no
                    // section.
                    val nextNote =
                        NoteRepository.getNote(noteId)?.let { note ->
                            note.copy(
                                sections = note.sections.toMutableMap().apply {
                                    // Putting over an existing key only replaces its value, so the
                                    // map is not structurally changed during forEach; for example,
                                    // "a[ad_space_2]b[ad_space]c" becomes "a\nb\nc".
                                    forEach { (languageCode, section) ->
                                        put(
                                            languageCode,
                                            section.copy(
                                                // Ad placeholders become line breaks
                                                html = section.html
                                                    .split("[ad_space_2]")
                                                    .joinToString("\n") { part ->
                                                        part.split("[ad_space]").joinToString("\n")
                                                    }
                                                    .processHtmlImages()
                                            )
                                        )
                                    }
                                }
                            )
                        }

                    // Throws CancellationException if this job was superseded, so the note ids
                    // below are not changed by a stale load.
                    ensureActive()
                    currentNoteId = noteId

                    // With chapterNotes [A, B, C] and noteId B, the index is 1, so previous is A
                    // and next is C; for A, getOrNull(-1) gives null. An unknown id gives index
                    // -1, so previous is null and next becomes A.
                    previousNoteId =
                        chapterNotes.getOrNull(chapterNotes.indexOfFirst { it.id == noteId } - 1)?.id

                    nextNoteId =
                        chapterNotes.getOrNull(chapterNotes.indexOfFirst { it.id == noteId } + 1)?.id

                    // The first load skips the drawer update.
                    if (!isFirst) {
                        // A group is enabled when it, or any of its children, has the loaded id.
                        navItems.value?.value?.forEach { navGroup ->
                            navGroup.isEnabled.value =
                                navGroup.model.id == noteId || navGroup.model.children?.any { it.id == noteId } == true
                        }

                        // Re-posting the same list in a new success state makes navItems observers
                        // fire.
                        navItems.value?.value?.let { navItems.postValue(UiState.success(it)) }
                    }

                    note.postValue(UiState.success(nextNote))
                } catch (error: ServiceException) {
                    // A cancelled job exits here instead of posting an error over a newer load.
                    ensureActive()
                    note.postValue(UiState.error(error))
                }
            }
        }
    }

    data class ChangeNoteEvent(val noteId: String)

    /**
     * Methods marked JavascriptInterface are callable from the page as Android.toast and
     * Android.onLoaded once the bridge is added under that name.
     */
    class JsBridge(
        private val context: Context,
        private val onLoadedListener: OnLoadedListener?
    ) {

        @JavascriptInterface
        fun toast(text: String) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }

        @JavascriptInterface
        fun onLoaded() {
            // With a null listener the call is ignored.
            onLoadedListener?.onContentLoaded()
        }

        interface OnLoadedListener {
            fun onContentLoaded()
        }
    }

    /**
     * Inner, so it reads the fragment's current binding.
     */
    inner class NotesLoadCallback : JsBridge.OnLoadedListener {
        override fun onContentLoaded() {
            // post moves the visibility change onto the view's UI thread, since the bridge call
            // does not arrive on the main thread; with no binding nothing happens.
            binding?.progress?.post { binding?.progress?.visibility = View.GONE }
        }
    }
}
