/*
 * Loads a test by its id, shows its title and HTML instructions, and offers a button that starts a
 * new session once the test is loaded. The fragment's own ViewModel runs the load through a
 * UiResource; the same load also picks a saved session or a new one. When the load finishes,
 * onCreate copies the test and that session into the activity-scoped TestViewModel so later
 * screens can read them. The Compose UI watches the same UiResource state, so the title, the
 * instructions and the button all update when loading ends.
 */
package com.tellefen.android.tests.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.neetcare.neetquestion.R
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import com.tellefen.android.core.mixed.HtmlTemplate
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.tests.impl.GetTestByIdCoroutine
import com.tellefen.android.tests.impl.GetTestSessionByIdCoroutine
import com.tellefen.android.tests.models.TestSession
import com.tellefen.android.tests.models.TestWithSections
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import kotlinx.coroutines.launch

/**
 * Shows the test's instructions as HTML and hands the loaded test and its session to the
 * activity-scoped TestViewModel.
 */
class PrepareTestFragment : Fragment() {

    val viewModel: ViewModel by viewModels()

    val testViewModel: TestViewModel by activityViewModels()

    /**
     * Parsed only on first access. toBoolean gives true only for "true" in any letter case, so a
     * missing argument or any other text gives false.
     */
    private val resumeFlag: Boolean by lazy {
        requireArguments().getString("resume", "false").toBoolean()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val model = viewModel
        // Defaults to an empty string, so the loader's non-null assertion on "id" still passes
        // even when the argument is absent.
        val testId = requireArguments().getString("id", "")
        val sharedViewModel = testViewModel
        // Runs in the fragment-scoped ViewModel's scope, so the job is not cancelled when this
        // fragment is destroyed, only when the ViewModel is cleared. Every call to onCreate starts
        // another load.
        model.viewModelScope.launch {
            // Waiting on join() ensures the loader has finished, so testSession has been set by
            // the time the next lines read it.
            model.test.load(this, bundleOf("id" to testId)).join()
            // The shared test is only overwritten when loading produced a value. The session below
            // is copied even if it is still null.
            model.test.state.value.value?.let { sharedViewModel.test.value = it }
            sharedViewModel.testSession.value = model.testSession
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view lifecycle rather than
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {

                    val scaffoldState = rememberScaffoldState()
                    // Reading the state here makes the title, instructions and button recompose
                    // whenever the resource's state changes. The title shows "Loading test" while
                    // the value is null.
                    val testState by viewModel.test.state.collectAsState()
                    val backgroundColor =
                        MaterialTheme.colors.onPrimary
                    val textColor =
                        MaterialTheme.colors.primary

                    Scaffold(
                        scaffoldState = scaffoldState,
                        topBar = {
                            TopAppBar(
                                modifier = Modifier.fillMaxWidth(),
                                title = {
                                    Text(
                                        text = testState.value?.title
                                            ?: "Loading test",
                                        color = Color.Unspecified,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                },
                                navigationIcon = {
                                },
                                actions = {
                                    IconButton(
                                        onClick = {
                                            NavHostFragment.findNavController(
                                                this@PrepareTestFragment
                                            ).navigateUp()
                                        },
                                        enabled = true
                                    ) {
                                        Icon(
                                            Icons.Default.Close,
                                            contentDescription = "Show question map",
                                            tint = MaterialTheme.colors.onSurface
                                        )
                                    }
                                },
                                backgroundColor = backgroundColor,
                                contentColor = textColor,
                                elevation = 4.dp
                            )
                        }

                    ) { _ ->
                        renderHtml(data = testState.value?.instructions ?: "")
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            // The button stays disabled until a test has loaded, so the click
                            // handler never sees a null test. It builds a StartNewSessionAction
                            // for this fragment and the test and invokes it.
                            val test = testState.value
                            Button(
                                onClick = { test?.let { StartNewSessionAction(this@PrepareTestFragment, it)() } },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = test != null
                            ) {
                                Text(text = stringResource(R.string.action_start))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scoped to this fragment. It owns the load and the session that the load produces as a side
     * effect.
     */
    class ViewModel : androidx.lifecycle.ViewModel() {

        /**
         * Stays null until the test resource's loader has run.
         */
        var testSession: TestSession? = null

        // Loads the test and keeps its saved session, or a fresh one when none exists.
        val test: UiResource<TestWithSections> = UiResource {
            // Throws if the bundle has no "id" entry, which ends the load with an error.
            val testId = it.getString("id")!!
            val result = GetTestByIdCoroutine(testId)() as TestWithSections
            // A stored session is copied with testId set to the requested id. If nothing is
            // stored, a new TestSession for that id is used instead.
            testSession = GetTestSessionByIdCoroutine(testId)()?.copy(testId = testId)
                ?: TestSession(testId = testId)
            return@UiResource result
        }
    }


    /**
     * Wraps the HTML fragment in an HtmlTemplate whose colors follow the current theme and shows
     * it in a full-width WebView. An empty string renders a page with an empty body.
     */
    @Composable
    fun renderHtml(data: String) {
        val html = HtmlTemplate().apply {
            dark = ThemeUtils.isDarkTheme(requireContext())
            textColor = MaterialTheme.colors.onBackground.toArgb()
            // Uses the background color with the elevation overlay for 1.dp applied, so the page
            // can match a surface raised to that elevation. The !! throws if no overlay is
            // provided.
            backgroundColor = LocalElevationOverlay.current!!
                .apply(MaterialTheme.colors.background, 1.dp).toArgb()
            head = """
                <style>
                  ul {
                   padding: 0 1em;
                   margin: 0; 
                  }
                  ul li {
                    padding-bottom: 8px;
                  }
                  body {
                    padding: 8px 16px;
                  }
                </style>
            """.trimIndent()
            body = data
        }.toString()
        // The remembered state is given the latest HTML on each recomposition, so a change in
        // instructions or theme colors reloads the page.
        val state =
            rememberWebViewStateWithHTMLData(data = html)
        WebView(
            state = state,
            modifier = Modifier
                .fillMaxWidth(),
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
            }
        )
    }
}
