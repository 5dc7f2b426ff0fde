/*
 * Shows the local storage mode help as a Compose screen. The fragment's view is a ComposeView
 * whose content comes from LocalStorageModeContent, and the companion's composables wrap that
 * object's topic content in cards. LocalStorageModeListContent adds that object's seven item
 * contents to a lazy list in a fixed order.
 */
package com.tellefen.app.common.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.neetcare.neetquestion.R

/**
 * Help screen that explains local storage mode, one card a topic.
 */
class HowtoUseLocalStorageModeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposing on view tree lifecycle destruction ties the composition to the fragment's
        // view, so it is released when that view is destroyed, not when the ComposeView is
        // detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(LocalStorageModeContent.themedPreviewContent)
    }

    companion object {
        /**
         * Each topic composable here except Warning is the shared TopicCard around one piece of
         * LocalStorageModeContent.
         */
        @Composable
        fun Introduction() = TopicCard(LocalStorageModeContent.introductionContent)

        /**
         * The warning's text is white, so its card is red.
         */
        @Composable
        fun Warning() = Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            backgroundColor = colorResource(id = R.color.md_red_500),
            content = LocalStorageModeContent.warningText
        )

        @Composable
        fun HowToEnableLocalStorage() = TopicCard(LocalStorageModeContent.howToEnableLocalStorageContent)

        @Composable
        fun LocalStorageBenefits() = TopicCard(LocalStorageModeContent.localStorageBenefitsContent)

        @Composable
        fun OnlineStorageBenefits() = TopicCard(LocalStorageModeContent.onlineStorageBenefitsContent)

        @Composable
        fun WhenToUseLocalStorage() = TopicCard(LocalStorageModeContent.whenToUseLocalStorageContent)

        @Composable
        fun HowToEnableOnlineStorage() = TopicCard(LocalStorageModeContent.howToEnableOnlineStorageContent)

        /**
         * Full width with 8 dp side padding, the same frame Warning uses, so all cards line up.
         */
        @Composable
        private fun TopicCard(content: @Composable () -> Unit) =
            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), content = content)
    }
}

/**
 * The help screen's cards, in reading order.
 */
object LocalStorageModeListContent : (LazyListScope) -> Unit {
    /**
     * Each item call adds one list entry, so the screen shows the entries in the order of these
     * calls; no keys are given, so entries are tracked by position.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = LocalStorageModeContent.introductionItem)
        scope.item(content = LocalStorageModeContent.warningItem)
        scope.item(content = LocalStorageModeContent.howToEnableLocalStorageItem)
        scope.item(content = LocalStorageModeContent.localStorageBenefitsItem)
        scope.item(content = LocalStorageModeContent.onlineStorageBenefitsItem)
        scope.item(content = LocalStorageModeContent.whenToUseLocalStorageItem)
        scope.item(content = LocalStorageModeContent.howToEnableOnlineStorageItem)
    }
}
