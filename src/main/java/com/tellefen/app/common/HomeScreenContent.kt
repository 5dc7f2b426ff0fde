/*
 * Composes the home screen column from the app view model's examFeatures flow. A success state
 * shows the adaptive grid, a loading state shows a spinner, and an error state shows the error
 * controller, each filling the remaining height through weight(1f). On success it also works out
 * whether notifications count as allowed. It passes that, the home-page notices, the fragment, the
 * actions and the nav controller to HomeScreenGridBuilder, which fills the grid. The update
 * content is drawn below the body in every state.
 */
package com.tellefen.app.common

import home.HomeAction
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.NavController
import com.tellefen.android.design.compose.rememberNotices
import com.tellefen.android.design.views.ErrorControllerComposeWithBuilder
import com.tellefen.android.design.views.LoadingView
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import extensions.rememberLastCheckTime
import java.util.concurrent.TimeUnit

class HomeScreenContent(
    private val fragment: HomeFragment,
    private val actions: State<List<HomeAction>?>,
    private val navController: NavController
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxSize()) {
            // collectAsState recomposes the column whenever examFeatures emits, so the three state
            // checks below re-run on each new value.
            val homeState = fragment.appViewModel.examFeatures.collectAsState()
            if (isSuccess(homeState.value.state)) {
                val sdkInt = Build.VERSION.SDK_INT
                // Before API 33 the system is not asked and notifications simply count as allowed.
                val notificationsAllowed = if (sdkInt >= 33) {
                    val context = LocalContext.current
                    val lifecycleOwner = LocalLifecycleOwner.current
                    val lastCheckTime = rememberLastCheckTime()
                    val lifecycleState = lifecycleOwner.lifecycle.currentState
                    // The block re-runs only when the lifecycle state or the last check time
                    // changes; otherwise the remembered answer is reused across recompositions.
                    // Example: a check 5 hours ago yields true without asking the system, while
                    // one 13 hours ago queries NotificationManagerCompat.
                    remember(lifecycleState, lastCheckTime) {
                        // Only re-check notification settings once 12 hours have passed
                        if (System.currentTimeMillis() - lastCheckTime >= TimeUnit.HOURS.toMillis(12L) && sdkInt >= 33) {
                            NotificationManagerCompat.from(context).areNotificationsEnabled()
                        } else {
                            true
                        }
                    }
                } else {
                    true
                }
                val pageItems = rememberNotices("home-page")
                // Adaptive(320.dp) fits as many columns of at least 320dp as the width allows: a
                // 700dp width, minus 16dp of padding and with 8dp gaps, gives two columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(320.dp),
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    content = HomeScreenGridBuilder(notificationsAllowed, pageItems, fragment, actions, navController)
                )
                LaunchedEffect(homeState.value) { HomeFeaturesLambda(fragment, homeState) }
            }
            if (isLoading(homeState.value.state)) {
                LoadingView(Modifier.fillMaxWidth().weight(1f))
            }
            // The state checks are independent ifs, so whichever matches the current state is
            // drawn, each taking the remaining height.
            if (isError(homeState.value.state)) {
                ErrorControllerComposeWithBuilder(
                    Modifier.fillMaxWidth().weight(1f),
                    homeState.value,
                    ErrorControllerConfig(fragment)
                )
            }
            // Placed outside the state checks, so the update content stays visible during loading
            // and error as well.
            fragment.UpdateContent(Modifier.fillMaxWidth())
        }
    }
}
