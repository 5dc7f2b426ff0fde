/*
 * Builds one padded layout node for the sync screen and decides from the fragment's syncViewModel
 * whether syncing is ready. A single readiness flag comes from comparing two progress counters
 * with the sizes of their item lists. A green message appears only while the flag is set, and the
 * flag is also passed to the button call with a SyncButtonClick handler. The composer groups and
 * the node are opened and closed in a fixed nesting, so any new call must go inside a matching
 * start and end pair.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

class SyncStatusContent(private val fragment: SyncFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // If the changed flags mark nothing as changed and the composer is skipping, the whole
        // group is skipped and nothing is emitted again.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = Modifier
        // The 16 dp padding reaches the node through the materialized modifier below, and the 8 dp
        // spacing goes into the measure policy.
        val padded = Modifier.padding(16.dp)
        val spacing = androidx.compose.foundation.layout.e_2.g(8.dp)

        composer.startReplaceableGroup(-483455358)
        val measurePolicy = androidx.compose.foundation.layout.r_2.a(
            spacing,
            androidx.compose.ui.a_2.a_3.l,
            composer
        )
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(LocalDensity)
        val layoutDirection = composer.consume(LocalLayoutDirection)
        val viewConfiguration = composer.consume(LocalViewConfiguration)
        val materialized = androidx.compose.ui.layout.s_2.a(padded)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // On first composition a new layout node is created, and on later passes the existing node
        // is reused.
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        // The measure policy, density and layout direction are set on that same node.
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(density, ComposeUiNode.SetDensity)
        Updater<ComposeUiNode>(composer).set(layoutDirection, ComposeUiNode.SetLayoutDirection)
        androidx.compose.material.b_2.H(
            0,
            materialized,
            androidx.navigation.u_2.d(composer, viewConfiguration, ComposeUiNode.SetViewConfiguration, composer),
            composer,
            2058660585
        )

        // Sync is possible once both progress counters have reached the sizes of their lists
        val z1 = fragment.syncViewModel.primarySyncProgress.value >= fragment.syncViewModel.primarySyncItems()
            .size && fragment.syncViewModel.secondarySyncProgress.value >= fragment.syncViewModel
            .secondarySyncItems().size

        composer.startReplaceableGroup(-314353945)
        if (z1) {
            val bodyMedium = composer.consume(androidx.compose.material.e9_2.a_5).j
            val green500 = colorResource(
                com.neetcare.neetquestion.R.color.md_green_500,
                composer
            )
            androidx.compose.material.b9_2.b(
                "You can sync successfully now",
                androidx.compose.foundation.layout.x1_2.f(modifier),
                0L, 0L, null, null, null, 0L, null, null, 0L,
                0,
                false,
                0, 0, null,
                androidx.compose.ui.text.z_2.a(bodyMedium, green500, 0L, null, null, null, 0L, 4194302),
                composer,
                54,
                0,
                65532
            )
        }
        composer.endReplaceableGroup()

        // An Int argument means a percentage, so each corner is rounded at 20 percent of the
        // shape's size.
        val shape = RoundedCornerShape(20)
        val m9 = androidx.compose.foundation.layout.x1_2.f(modifier)
        androidx.compose.material.y_2.b(
            SyncButtonClick(fragment),
            m9,
            z1,
            shape,
            null,
            SyncComposableSingletons.buttonContent,
            composer,
            805306416,
            472
        )
        androidx.compose.runtime.l0_2.a(
            arrayOf(
                androidx.compose.material.b_2.B(composer, 0, androidx.compose.material.q0_2.a_5)
            ),
            SyncComposableSingletons.providedContent,
            composer,
            56
        )
        // The remaining groups close in reverse order of opening, and endNode matches
        // startReusableNode.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
