/*
 * Compose UI for following progress through named stages, reading the stage list from the
 * Tracking.stages state flow and per-stage percentages from a TrackingSnapshot's counts map, keyed
 * by stage name. TrackGroup edits one stage's percentage with a slider or a completion button and
 * writes it back into that map. TrackClickableCard wraps TrackStageContent, which averages the map
 * into an overall figure and draws one circular indicator per stage. TrackStagesScreen only lists
 * the stage names. Percentages run from 0 to 100 throughout.
 */
package com.tellefen.android.tools.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tellefen.android.tools.Tracking
import tracking.StageItem
import tracking.TrackingSnapshot

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TrackGroup(title: String,tracking: TrackingSnapshot, stage: StageItem){
    // A stage without a stored value starts at 0 and is stored right away
    val progress = remember(tracking.counts ) {
        mutableStateOf(tracking.counts.getOrPut(stage.name) { 0.0 })
    }
    Row(modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            Text(title, fontWeight = FontWeight.Medium)
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                // toInt truncates, so a slider value of 9.09 shows as "9%".
                Text("Completed ${progress.value.toInt()}%",
                    style = MaterialTheme.typography.caption)
            }
        }
        // The ripple and the border both take the stage color, since the border reads
        // LocalContentColor.current inside this provider.
        CompositionLocalProvider(
            LocalContentColor provides stage.parsedColor,
            LocalRippleConfiguration provides RippleConfiguration(color = stage.parsedColor)
        ) {
            // clip comes before clickable so the press ripple stays inside the rounded border, and
            // the inner padding after clickable makes the whole padded label touchable.
            Text("Mark as Completed", modifier = Modifier
                .padding(start = 8.dp)
                .border(1.dp, LocalContentColor.current, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .clickable { progress.value = 100.0 }
                .padding(horizontal = 8.dp, vertical = 4.dp),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.caption)
        }
    }
    // With steps = 10 the thumb snaps to 12 evenly spaced values between 0 and 100, about 9.09
    // apart.
    Slider(
        value = progress.value.toFloat(),
        onValueChange = { progress.value = it.toDouble() },
        valueRange = 0f..100f,
        steps = 10,
        colors = SliderDefaults.colors(
            thumbColor = stage.parsedColor,
            activeTrackColor = stage.parsedColor,
            inactiveTrackColor = stage.parsedColor.copy(alpha = 0.12f),
            activeTickColor = stage.parsedColor
        )
    )

    // Write the current progress back into the tracking map
    LaunchedEffect(progress.value){
        // The effect is keyed on the value, so it reruns and stores the new percentage after every
        // slider move or button press.
        tracking.counts[stage.name] = progress.value
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TrackClickableCard(title: String, tracking: TrackingSnapshot? = null, onClick: (() -> Unit)? = null, content: (@Composable ColumnScope.() -> Unit)? = null) {
    // Two branches are needed because only the onClick overload of Card handles presses, so a card
    // without a handler gets no click feedback.
    if (onClick != null) {
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            shape = RoundedCornerShape(8.dp),
        ) {
            TrackStageContent(title, tracking, content)
        }
    } else {
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            shape = RoundedCornerShape(8.dp)
        ) {
            TrackStageContent(title, tracking, content)
        }
    }
}

@Composable
fun TrackStagesScreen() {
    // The stage list recomposes whenever the stages flow emits.
    val stagesState by Tracking.stages.collectAsState()
    Card(modifier = Modifier.fillMaxWidth(), shape = RectangleShape, elevation = 2.5.dp){
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.medium,
            LocalTextStyle provides MaterialTheme.typography.caption
        ) {
            Column {
                stagesState.forEach { stage ->
                    Text(stage.name)
                }
            }
        }
    }
}

@Composable
fun TrackStageContent(title: String, tracking: TrackingSnapshot?, content: (@Composable ColumnScope.() -> Unit)? = null) {
    val stagesState by Tracking.stages.collectAsState()
    // A null snapshot gives 0.0. An empty map averages to NaN, which toInt turns into 0, so the
    // label reads 0%.
    val overallProgress by remember(tracking) {
        derivedStateOf { tracking?.counts?.values?.average() ?: 0.0 }
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.body1)
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.medium,
            LocalTextStyle provides MaterialTheme.typography.caption
        ) {
            Text("${overallProgress.toInt()}%")
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            for (stage in stagesState) {
                // Keying on the name ties each indicator's remembered state to its stage even if
                // the list is reordered.
                key(stage.name) {
                    val stageProgress by remember(tracking) {
                        derivedStateOf { tracking?.counts?.get(stage.name) ?: 0.0 }
                    }
                    // Each stage indicator is drawn in the stage's own color
                    MaterialTheme(colors = MaterialTheme.colors.copy(primary = stage.parsedColor)) {
                        // The stored percentage is divided by 100 for the indicator's 0 to 1
                        // range, so 45.0 becomes 0.45, and a missing stage shows empty.
                        CircularProgressIndicator(progress = (stageProgress / 100).toFloat())
                    }
                }
            }
        }
        // Caller content runs in this ColumnScope, so it is laid out below the indicator row with
        // the same 8 dp spacing.
        content?.invoke(this)
    }
}
