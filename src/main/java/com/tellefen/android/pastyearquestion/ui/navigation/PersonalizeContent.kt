package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.g1_2
import compose.ComposeHelpers
import kotlinx.coroutines.CoroutineScope
import modifiers.ModifierExtensions
import shape.Shapes

/**
 * Bottom bar for personalization: a column with one button that stays disabled until something is
 * selected.
 */
class PersonalizeContent(
    private val thisApply: g1_2,
    private val state: PersonalizeFragment.PersonalizeViewModel.State,
    private val fragment: PersonalizeFragment,
    private val scope: CoroutineScope,
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        // Nothing changed since the last composition
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val modifier = ModifierExtensions.padding(androidx.compose.foundation.layout.x1_2.f(Modifier), 8)

            // Column holding the full-width action button
            p1.startReplaceableGroup(-483455358)
            val columnMeasurePolicy = androidx.compose.foundation.layout.r_2.a(
                androidx.compose.foundation.layout.e_2.c,
                androidx.compose.ui.a_2.a_3.l,
                p1
            )
            p1.startReplaceableGroup(-1323940314)
            // These locals are read before the node is emitted so the column measures with the
            // current screen values.
            val density = p1.consume(LocalDensity)
            val layoutDirection = p1.consume(LocalLayoutDirection)
            val viewConfiguration = p1.consume(LocalViewConfiguration)
            val constructor = ComposeUiNode.Constructor
            val combined = materializerOf(modifier)
            if (p1.applier !is Applier<*>) {
                ComposeHelpers.invalidApplier()
            }
            p1.startReusableNode()

            // The first composition creates the layout node; later compositions reuse the node
            // already in the tree.
            if (p1.inserting) {
                p1.createNode(constructor)
            } else {
                p1.useNode()
            }
            p1.disableReusing()
            // Node values are set only after the node is created or reused, since they apply to
            // the current node.
            ComposeHelpers.setNodeValue(p1, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
            ComposeHelpers.setNodeValue(p1, density, ComposeUiNode.SetDensity)
            ComposeHelpers.setNodeValue(p1, layoutDirection, ComposeUiNode.SetLayoutDirection)
            androidx.compose.material.b_2.H(
                0,
                combined,
                androidx.navigation.u_2.d(p1, viewConfiguration, ComposeUiNode.SetViewConfiguration, p1),
                p1,
                2058660585
            )

            // With zero selections the button is disabled, so the click action never runs on an
            // empty selection.
            val enabled = state.selectedCount > 0

            val modifier3 = androidx.compose.foundation.layout.x1_2.f(Modifier)
            // The click handler gets the state and scope captured for this composition, not values
            // read later.
            val onClickProvider = PersonalizeButtonAction(
                thisApply,
                state,
                fragment,
                scope
            )
            val shape = Shapes.buttonShape
            // A null stroke draws the button without a border.
            val borderStroke = null
            val content = PersonalizeComposables.buttonContent

            androidx.compose.material.y_2.b(
                onClickProvider,
                modifier3,
                enabled,
                shape,
                borderStroke,
                content,
                p1,
                805306416,
                472
            )
            androidx.compose.material.b_2.J(p1)
        }
    }
}
