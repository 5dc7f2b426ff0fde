/*
 * Builds the home header: an animated title, a subtitle that slides into place, a section that
 * appears once the slide ends, an update progress spinner and the version line. The slide is
 * driven by a saveable flag that a launched effect sets to true on first composition.
 * animateDpAsState turns that flag into a top padding that eases from 50dp to 0dp over 1200ms.
 * Update progress is read from the activity's view model as observed LiveData.
 */
package com.tellefen.app.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core.AppConfig
import com.tellefen.android.core.ui.isLoading

@Composable
internal fun HeaderSubtitleContent(
    md: Modifier,
    activity: MainActivity,
    subtitle: String,
    font: FontFamily
) {
    Column(
        modifier = md
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) lets this block take all the height left after the spinner and version text,
        // which keeps those two at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(15.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedVisibility(
                visible = true
            ) {
                // AnimatedTextContent(font) yields a function value, and the trailing () calls it
                // in place as composable content.
                AnimatedTextContent(font)()
            }
            // rememberSaveable keeps the flag across activity recreation, so after a rotation the
            // padding starts at 0dp and the slide is not replayed.
            var isAnimationStarted by rememberSaveable {
                mutableStateOf(false)
            }
            // The subtitle slides up from 50dp to its final place once the animation starts
            val dp by animateDpAsState(
                targetValue = if (isAnimationStarted) 0.dp else 50.dp,
                animationSpec = tween(1200)
            )
            Text(subtitle,
                modifier = Modifier
                    .padding(top = dp)
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = if (isSystemInDarkTheme()) MaterialTheme.colors.onSurface else MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Bold))

            // This section shows only when the animated padding has settled at exactly 0dp, that
            // is, after the 1200ms slide has finished. It stays hidden at every in-between value.
            AnimatedVisibility(
                visible = dp == 0.dp,
                content = HomeComposables.animatedVisibilityLambda
            )

            // Keyed on Unit, this runs once each time the composable enters composition. Setting
            // the flag after the first frame is what starts the slide from 50dp.
            LaunchedEffect(key1 = Unit) {
                isAnimationStarted = true
            }
        }

        // observeAsState yields null until the LiveData first emits, hence the null handling
        // below.
        val state by activity.appViewModel.value.appUpdateState.observeAsState()
        // A null state, or a null inner state, falls back to 0 before isLoading decides whether to
        // show the spinner.
        if (isLoading(state?.state ?: 0)) {
            CircularProgressIndicator(
                modifier = Modifier
                    .width(25.dp)
                    .height(25.dp),
                color = Color.White,
                strokeWidth = 3.dp
            )
        }

        Text(text = "Version: ${AppConfig.applicationVersionName}", style = MaterialTheme.typography.body2.copy(color = Color.White))
    }
}
