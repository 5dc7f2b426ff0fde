package com.tellefen.android.tools.ui.navigation.tracking

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.tellefen.android.tools.Tracking
import com.tellefen.android.tools.ui.TrackStageOption
import extensions.AndroidExtensions
import results.CoroutineResults

class TrackChapterDialogContent(
    private val dialog: TrackingChapterFragment.TrackChapterDialog
) : (Composer, Int) -> Unit {
    /**
     * Draws one option per tracking stage in a column, followed by the dialog body that uses the
     * same chapter tracking state.
     */
    override fun invoke(receiver: Composer, changed: Int) {
        val stages = AndroidExtensions.collectState(Tracking.stages, receiver)
        val chapterTracking = AndroidExtensions.collectState(dialog.viewModel.value.chapterTrackingFlow, receiver)
        val modifier = CoroutineResults.padding(x1_2.f(Modifier), 16)
        val arrangement = e_2.g(8)

        // Column layout node holding one option per tracking stage
        receiver.startReplaceableGroup(-483455358)
        val measurePolicy = r_2.a(arrangement, androidx.compose.ui.a_2.a_3.l, receiver)
        receiver.startReplaceableGroup(-1323940314)
        val density = receiver.consume(androidx.compose.ui.platform.h1_2.e_4)
        val layoutDirection = receiver.consume(androidx.compose.ui.platform.h1_2.k_3)
        val viewConfiguration = receiver.consume(androidx.compose.ui.platform.h1_2.p_4)
        val constructor = ComposeUiNode.Constructor
        val skippableUpdate = androidx.compose.ui.layout.s_2.a(modifier)
        // Creating the column node needs the composer's applier; any other applier goes to
        // invalidApplier before a node is made.
        if (receiver.applier !is Applier<*>) {
            AndroidExtensions.invalidApplier()
        }
        receiver.startReusableNode()
        // A new node is created only while inserting; on recomposition the existing node is
        // reused.
        if (receiver.inserting) {
            receiver.createNode(constructor)
        } else {
            receiver.useNode()
        }
        receiver.disableReusing()
        // The measure policy, density and layout direction are pushed to the node before its
        // children are composed.
        AndroidExtensions.updateNode(receiver, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        AndroidExtensions.updateNode(receiver, density, ComposeUiNode.SetDensity)
        AndroidExtensions.updateNode(receiver, layoutDirection, ComposeUiNode.SetLayoutDirection)
        androidx.compose.material.b_2.H(
            0,
            skippableUpdate,
            androidx.navigation.u_2.d(receiver, viewConfiguration, ComposeUiNode.SetViewConfiguration, receiver),
            receiver,
            2058660585
        )
        val columnScope = ColumnScopeInstance
        receiver.startReplaceableGroup(-1864860861)
        // Each stage option gets a movable group keyed by stage id. Reordering the stages then
        // moves each option's composition state with its own stage instead of leaving it at the
        // old position.
        for (stage in stages.value) {
            receiver.startMovableGroup(60477578, stage.id)
            TrackStageOption(stage.label, chapterTracking.value, stage, receiver, 512)
            receiver.endMovableGroup()
        }
        receiver.endReplaceableGroup()
        androidx.compose.animation.u_2.d(
            columnScope,
            true,
            null,
            null,
            null,
            null,
            androidx.compose.runtime.internal.b_2.b(receiver, -634159882, TrackChapterDialogBody(dialog, chapterTracking)),
            receiver,
            1572918,
            30
        )
        androidx.compose.material.b_2.J(receiver)
    }
}
