/*
 * Shows a bottom sheet that lets the user pick one of the view model's language keys, using the
 * view model that belongs to the parent fragment. The UI is built with Compose inside a
 * ComposeView and draws content only when the questions result is a success that carries data. It
 * then shows a header, one row per language key and a disclaimer. Tapping a row writes that key
 * into the view model's language LiveData. The dialog observes the same LiveData, so the check
 * mark moves to the tapped row on recomposition. The header's close button dismisses the sheet.
 */
package com.tellefen.android.practice.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.tellefen.android.core.extensions.languageName
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.practice.ui.navigation.PracticeFragment
import com.google.accompanist.themeadapter.material.MdcTheme

class ChooseLanguageDialog : EGBottomSheetDialogFragment() {

    /**
     * The view model is scoped to the parent fragment, so the dialog shares that fragment's
     * instance and its state. The dialog must therefore be shown as a child fragment, because
     * requireParentFragment throws otherwise.
     */
    private val viewModel: PracticeFragment.PracticeViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(
            requireContext(),
        ).apply {
            // The view background uses the theme's surface colour. The !! throws if
            // resolveThemeAttribute returns null.
            setBackgroundColor(requireContext().resolveThemeAttribute(com.cashfree.pg.core.R.attr.colorSurface)!!)
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // ties it to the fragment's view lifecycle rather than to window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    // Collecting the flow as state makes the sheet recompose whenever the
                    // questions result changes.
                    val questionsResult = viewModel.questions.stateFlow.collectAsState()
                    // In every other case, including a success whose data is null, the sheet
                    // composes no content at all.
                    if (questionsResult.value.isSuccess && questionsResult.value.data != null) {
                        // The language is observed only inside this branch. Its state can be null
                        // while the LiveData holds no value, and in that case no row shows a
                        // check.
                        val language = viewModel.language.observeAsState()
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                        ) {
                            // In dark theme the header's green background is drawn at 0.12 alpha
                            // and the title turns green. In light theme the background is solid
                            // green and the title uses onSurface.
                            Row(
                                modifier = Modifier
                                    .background(
                                        colorResource(com.neetcare.neetquestion.R.color.md_green_500)
                                            .copy(alpha = if (isSystemInDarkTheme()) 0.12f else 1.0f),
                                    )
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = "Change Language",
                                    modifier = Modifier.weight(1f),
                                    color = if (isSystemInDarkTheme()) {
                                        colorResource(com.neetcare.neetquestion.R.color.md_green_500)
                                    } else {
                                        MaterialTheme.colors.onSurface
                                    },
                                    style = MaterialTheme.typography.h6,
                                )
                                // dismissAllowingStateLoss avoids an exception if the click lands
                                // after the host has saved its state.
                                IconButton(onClick = { dismissAllowingStateLoss() }) {
                                    DialogSingletons.closeIcon()
                                }
                            }
                            // One row is drawn per entry of languageKeys, in that collection's
                            // iteration order.
                            for (lang in viewModel.languageKeys) {
                                // Keying on both the language and the current selection gives
                                // every row a new identity whenever the selection changes, so all
                                // rows are recreated at that point.
                                key(lang, language.value) {
                                    // The whole row is clickable. A click sets the LiveData value
                                    // directly, which is allowed here because Compose click
                                    // handlers run on the main thread.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable(onClick = { viewModel.language.value = lang })
                                            .padding(16.dp),
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The check icon is always laid out and only hidden with
                                        // zero alpha, so the text stays aligned across rows. For
                                        // example, if the second key is selected, only that row's
                                        // icon has alpha 1.
                                        Icon(
                                            imageVector = Icons.Filled.Check,
                                            contentDescription = "Selected",
                                            modifier = Modifier
                                                .alpha(if (language.value == lang) 1f else 0f),
                                        )
                                        // The key's display text comes from languageName, and the
                                        // weight makes the text fill the width left after the
                                        // icon.
                                        Text(
                                            text = lang.languageName(),
                                            modifier = Modifier.weight(1f),
                                        )
                                    }
                                }
                            }
                            // The disclaimer is drawn with medium content alpha, which dims it
                            // relative to the rows above.
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                DialogSingletons.disclaimer()
                            }
                        }
                    }
                }
            }
        }
    }
}
