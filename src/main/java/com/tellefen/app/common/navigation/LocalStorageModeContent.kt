/*
 * Builds the help screen that explains local versus online storage modes, with every piece held as
 * a Compose lambda in a singleton object rather than as a @Composable function. Most sections come
 * in pairs: a ...Text lambda draws a body paragraph, and a ...Content lambda lays it out in a
 * padded Column under an h6 heading, passing the paragraph as the content of a
 * CompositionLocalProvider that lowers LocalContentAlpha to medium. The ...Item lambdas take a
 * LazyItemScope receiver and forward to matching HowtoUseLocalStorageModeFragment functions.
 * localStorageModeList draws the scrolling list, and themedPreviewContent wraps it in MdcTheme.
 * Properties referenced inside these lambdas are read when the lambda runs, so declaration order
 * inside the object does not matter at initialization.
 */
package com.tellefen.app.common.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R

// Composable lambdas shared by the local storage mode help screen.
object LocalStorageModeContent {
    /**
     * The LazyItemScope receiver type lets these values be handed straight to LazyColumn
     * item(content = ...) calls; each one only calls the matching HowtoUseLocalStorageModeFragment
     * function.
     */
    val introductionItem: @Composable LazyItemScope.() -> Unit = { HowtoUseLocalStorageModeFragment.Introduction() }
    val warningItem: @Composable LazyItemScope.() -> Unit = { HowtoUseLocalStorageModeFragment.Warning() }
    val howToEnableLocalStorageItem: @Composable LazyItemScope.() -> Unit = { HowtoUseLocalStorageModeFragment.HowToEnableLocalStorage() }
    val localStorageBenefitsItem: @Composable LazyItemScope.() -> Unit = { HowtoUseLocalStorageModeFragment.LocalStorageBenefits() }
    val onlineStorageBenefitsItem: @Composable LazyItemScope.() -> Unit = { HowtoUseLocalStorageModeFragment.OnlineStorageBenefits() }
    val whenToUseLocalStorageItem: @Composable LazyItemScope.() -> Unit = { HowtoUseLocalStorageModeFragment.WhenToUseLocalStorage() }
    val howToEnableOnlineStorageItem: @Composable LazyItemScope.() -> Unit = { HowtoUseLocalStorageModeFragment.HowToEnableOnlineStorage() }

    /**
     * contentPadding adds 8.dp only above the first item and below the last, while spacedBy(8.dp)
     * puts 8.dp between neighbours. With three items, the first sits 8.dp from the top edge and
     * there are two 8.dp gaps between them. The items come from LocalStorageModeListContent.
     */
    val localStorageModeList: @Composable () -> Unit = {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = LocalStorageModeListContent
        )
    }

    /**
     * The Text styles below read MaterialTheme.typography. Without this MdcTheme wrapper they
     * would get Material default values instead of values from the hosting Context's Material
     * Components theme.
     */
    val themedPreviewContent: @Composable () -> Unit = {
        MdcTheme(content = localStorageModeList)
    }

    /**
     * Only the two storage terms are bold. The spaces around them are carried inside the appended
     * segments, so the plain and bold runs join into one sentence.
     */
    val introductionText: @Composable () -> Unit = {
        Text(
            text = buildAnnotatedString {
                append("When we introduced login system in our apps, we knew you guys will have problem with your")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" online storage space ")
                }
                append(" being limited, but we can't give unlimited space to everyone as it's very expensive. So we also made an option to use")
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" local storage")
                }
                append(", when you are logged in.")
            },
            lineHeight = 22.sp,
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * Unlike the headed sections below, this block has no heading and uses 8.dp spacing instead of
     * 16.dp.
     */
    val introductionContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // This Text sets no color, so Material Text draws it with LocalContentColor at the
            // provided medium alpha, which dims it against full-alpha headings. Only
            // introductionText is inside the provider, so siblings added to this Column keep the
            // normal alpha.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = introductionText)
        }
    }

    /**
     * The color is set explicitly to white at 0.9 alpha, so LocalContentAlpha would not change it.
     * The 16.dp padding sits on the Text itself because no Column wraps this block. The "\n\n"
     * sequences leave blank lines between paragraphs.
     */
    val warningText: @Composable () -> Unit = {
        Text(
            text = "Warning!\n\nIf you uninstall our app or clear app data, your all local storage data like bookmark groups, tests history will be deleted. It can't be recovered later.\n\nIf you don't want to loose your progress then disable local storage mode and sync all of your data with your account.",
            modifier = Modifier.padding(16.dp),
            color = colorResource(id = R.color.md_white_1000).copy(alpha = 0.9f),
            lineHeight = 22.sp,
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * This is a single short line, so it keeps the style's default lineHeight instead of the 22.sp
     * used for long paragraphs.
     */
    val enableLocalStorageStepsText: @Composable () -> Unit = {
        Text(
            text = "To enable local storage follow the below steps:",
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * Four parts stacked 16.dp apart: heading, dimmed lead-in, bold menu path and green result
     * note.
     */
    val howToEnableLocalStorageContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "How to enable local storage mode ?",
                style = MaterialTheme.typography.h6
            )

            // Only the lead-in sentence is dimmed. The menu path and the note below stay outside
            // the provider.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = enableLocalStorageStepsText)

            // Renders Home -> ☰ -> Settings -> Local storage mode, with each step bold and the
            // arrows plain. No style is passed, so it takes LocalTextStyle, which MaterialTheme
            // sets to body1.
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("Home")
                    }
                    append(" -> ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("☰")
                    }
                    append(" -> ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("Settings")
                    }
                    append(" -> ")
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("Local storage mode")
                    }
                }
            )

            // The explicit green color resource overrides the content color and alpha, so the note
            // keeps full strength.
            Text(
                text = "Then you can save unlimited tests, bookmark groups, questions.",
                color = colorResource(id = R.color.md_green_500),
                style = MaterialTheme.typography.body2
            )
        }
    }

    /**
     * Long paragraph, so it uses 22.sp lineHeight like the other multi-line bodies.
     */
    val localStorageBenefitsText: @Composable () -> Unit = {
        Text(
            text = "When local storage mode enabled, all of your progress & data will be stored on your device storage, that means as long as you have storage left in your device. You can prepare for your exams without any limitations.",
            lineHeight = 22.sp,
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * Same heading-plus-dimmed-body layout that the online and when-to-use sections repeat.
     */
    val localStorageBenefitsContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Benefit of local storage mode",
                style = MaterialTheme.typography.h6
            )

            // The heading above sits outside the provider, so only this paragraph is dimmed.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = localStorageBenefitsText)
        }
    }

    /**
     * The "\n\n" sequence splits this into two paragraphs inside one Text, so the provider at the
     * call site dims both.
     */
    val onlineStorageBenefitsText: @Composable () -> Unit = {
        Text(
            text = "If you mistakenly unistall the app or clear app data to make space on device then also your progress will saved. It won't be lost like local storage mode.\n\nOnline storage mode is limited for everyone, you can increase your limits by subscribing to a extra subscription.",
            lineHeight = 22.sp,
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * Mirrors localStorageBenefitsContent, with the heading and body swapped for the online mode.
     */
    val onlineStorageBenefitsContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Benefit of online storage mode",
                style = MaterialTheme.typography.h6
            )

            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = onlineStorageBenefitsText)
        }
    }

    /**
     * This is the longest body. Its example cases are separated by "\n\n" inside one Text, not
     * laid out as separate composables.
     */
    val whenToUseLocalStorageText: @Composable () -> Unit = {
        Text(
            text = "You should use local storage mode when you want some data to be stored locally temporalily and you don't care if you loose your data when you uninstall or clear app data, for example:\n\nYou just want to take a test of a paper or chapter and you don't care if you lost your test analysis.\n\nYou want to organize some questions in a bookmark group temporarily and you don't care if you loose your bookmarked questions.",
            lineHeight = 22.sp,
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * Same layout as the other benefit sections, which keeps the list items visually uniform.
     */
    val whenToUseLocalStorageContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "When you should use local storage mode?",
                style = MaterialTheme.typography.h6
            )

            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = whenToUseLocalStorageText)
        }
    }

    /**
     * Short instruction with no lineHeight override, matching enableLocalStorageStepsText.
     */
    val enableOnlineStorageText: @Composable () -> Unit = {
        Text(
            text = "To enable online storage mode just disable local storage mode.",
            style = MaterialTheme.typography.body2
        )
    }

    /**
     * Unlike the local-mode section, this one shows no menu path. Its body only refers back to
     * turning local storage mode off.
     */
    val howToEnableOnlineStorageContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "How to enable online storage mode?",
                style = MaterialTheme.typography.h6
            )

            // Dims only the instruction sentence and leaves the heading at full alpha.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium, content = enableOnlineStorageText)
        }
    }
}
