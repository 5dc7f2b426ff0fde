/*
 * Draws one HomeAction as a tappable card with its image, title and dimmed button content, and
 * keeps a view model whose action list starts empty. Tapping the card passes the NavController it
 * was given to the action's own destination, so each action decides where it navigates.
 */
package com.tellefen.android.design.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.ui.flyImageUrl
import home.HomeAction
import widgets.RemoteImage

open class EGHomeFragment : Fragment() {
    /**
     * Obtained through viewModels(), so the instance is scoped to this fragment and survives
     * configuration changes.
     */
    val viewModel: ActionViewModel by viewModels()

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun showAction(action: HomeAction, navController: NavController) {
        Card(onClick = {
            action.destination(navController)
        }, modifier = Modifier.fillMaxWidth(), elevation = 1.dp) {
            Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The image is requested at 50 by 50 dp, the same size it is drawn at, and the
                // title serves as its content description.
                RemoteImage(model = action.imageUrl.flyImageUrl(50.dp, 50.dp), contentDescription = action.title, modifier = Modifier.size(50.dp).alignByBaseline())
                // weight(1f) gives the text column all the width left after the image and the 12
                // dp gap.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.weight(1f)) {
                    Text(text = action.title, style = MaterialTheme.typography.h6, modifier = Modifier.fillMaxWidth())
                    // Medium content alpha dims everything ActionButtonContent draws, relative to
                    // the title above it.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        ActionButtonContent(action)
                    }
                }
            }
        }
    }

    class ActionViewModel: ViewModel() {
        /**
         * Starts as an empty list rather than null, so observers always read a list before any
         * actions are set.
         */
        val actions = MutableLiveData<List<HomeAction>>(emptyList())
    }
}
