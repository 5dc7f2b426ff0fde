/*
 * Lists a subject's chapters from the fragment's view model and opens a chapter's notes through a
 * deep link. The view model's LiveData state is observed. While loading, a spinner is centred; on
 * success, each chapter becomes a card with its title, an optional description and a notes button.
 * The error view is composed in every state and is given the state. Its retry asks the view model
 * to load the chapters of the fragment's subject again.
 */
package com.tellefen.android.theory.ui

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.exam.Chapter
import app.prefs.UserPreferences
import com.neetcare.neetquestion.R
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose

/**
 * The subject's chapters; each card opens the chapter's notes.
 */
@Composable
fun ChaptersScreenContent(fragment: ChaptersFragment) {
    // observeAsState yields null before the first value arrives, so each check below uses == true,
    // which treats null as neither loading nor success.
    val state = fragment.viewModel.state.observeAsState().value
    Box(Modifier.fillMaxSize()) {
        if (state?.isLoading == true) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        } else if (state?.isSuccess == true) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A success without data shows an empty list. ItemSelector gives each card a key,
                // so cards keep their remembered state when the list changes.
                items(state.value ?: emptyList(), key = ItemSelector) { chapter ->
                    Surface(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(chapter.title, style = MaterialTheme.typography.h6)
                            val description = remember {
                                // The theory_description entry of the chapter's key-value pairs
                                // comes first, then the description, then an empty string. For
                                // example, with no pairs and a null description, the text is empty
                                // and is not shown.
                                derivedStateOf { chapter.keyValuePairs?.get("theory_description") ?: chapter.description ?: "" }
                            }
                            // An empty description skips the text, so the card has no blank gap.
                            if (description.value.isNotEmpty()) {
                                // Medium alpha dims the description relative to the title.
                                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                    DescriptionTextContent(description)
                                }
                            }
                            Button(
                                onClick = { openNotes(fragment, chapter) },
                                modifier = Modifier.fillMaxWidth(),
                                shape = CircleShape,
                                content = ViewTheoryButtonLambdas.viewTheoryButton
                            )
                        }
                    }
                }
            }
        }
        // This sits outside the if, so it is composed over the whole box and gets the state while
        // loading and on success as well.
        ErrorControllerCompose(
            modifier = Modifier.fillMaxSize(),
            state = state,
            config = ErrorController.ComposeConfig(
                actionTextResId = R.string.action_retry,
                actionListener = { fragment.viewModel.loadChapters(fragment.subject) }
            )
        )
    }
}

/**
 * Opens the notes of a chapter through the notes deep link, with the stored exam.
 */
private fun openNotes(fragment: ChaptersFragment, chapter: Chapter) {
    // appendQueryParameter encodes each value, so titles with spaces or & reach the notes screen
    // intact.
    val url = Uri.parse("studyapp://theory/view").buildUpon()
        .appendQueryParameter("country", UserPreferences.getCurrency())
        .appendQueryParameter("examGroup", UserPreferences.getExamGroup())
        .appendQueryParameter("exam", UserPreferences.getExam())
        .appendQueryParameter("subject", fragment.subject)
        .appendQueryParameter("chapter", chapter.id)
        .appendQueryParameter("title", chapter.title)
        .build()
    // The navigation graph needs a deep link that matches this URI; NavController.navigate throws
    // when no destination matches.
    fragment.findNavController().navigate(url, navOptions(NavOptionsConfigurer2))
}
