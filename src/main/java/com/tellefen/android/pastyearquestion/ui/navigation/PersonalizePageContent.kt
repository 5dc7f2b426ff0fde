package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration

/**
 * Page body for the personalize screen. It shows a loading column until the view model state is
 * non-null, then the pager layout.
 */
class PersonalizePageContent(
    private val fragment: PersonalizeFragment,
    private val composeView: ComposeView
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // In the changed bits, the 0xb mask equal to 2 means no parameter changed. If the composer
        // is also skipping, the whole group is skipped instead of being rebuilt.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // collectAsState makes each new state emission recompose this body. The value is null
        // until the first state arrives.
        val stateRead = fragment.viewModel.state.collectAsState(composer).value

        // Remembered coroutine scope bound to this composition
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        // Composer.Empty marks the first composition. The scope is stored once, so later
        // recompositions reuse it instead of creating a new one.
        var tag = composer.rememberedValue()
        if (tag == Composer.Empty) {
            tag = CompositionScopedCoroutineScopeCanceller(androidx.compose.runtime.v0_2.h(composer))
            composer.updateRememberedValue(tag)
        }
        composer.endReplaceableGroup()
        // This scope is passed into the header and content lambdas below, so their launched work
        // shares one lifetime with this composition.
        val mScopeToContent = (tag as CompositionScopedCoroutineScopeCanceller).coroutineScope
        composer.endReplaceableGroup()

        val context = Modifier

        val stateLocal = stateRead

        // A null state selects the loading layout. Any non-null state, even an empty one, goes to
        // the pager branch.
        if (stateLocal == null) {
            // Loading indicator while the state is not available yet
            composer.startReplaceableGroup(-7228362)
            val companion = androidx.compose.foundation.layout.x1_2.e(context)
            val horizontalAlignment = androidx.compose.ui.a_2.a_3.m
            val measurePolicy = androidx.navigation.u_2.h(
                composer,
                -483455358,
                androidx.compose.foundation.layout.e_2.e,
                horizontalAlignment,
                composer,
                -1323940314
            )
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val materialized = androidx.compose.ui.layout.s_2.a(companion)
            // Node setup needs the expected applier. Otherwise invalidApplier throws before any
            // node is touched.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // On first insertion a new layout node is created. On recomposition the node already
            // at this position is reused and only its properties are updated.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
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
            androidx.compose.material.b4_2.b(0.0f, 0, 0, 31, 0L, 0L, composer, null)
            androidx.navigation.u_2.s(composer)
        } else {
            composer.startReplaceableGroup(-7228055)

            // One pager state is shared by the header call and the pager, so both read and change
            // the same current page.
            val pagerState = androidx.compose.foundation.pager.r_2.a(composer)

            val companion = androidx.compose.foundation.layout.x1_2.f(context)

            val emptyComposeView = composeView

            composer.startReplaceableGroup(-483455358)
            val vertical = androidx.compose.foundation.layout.e_2.c
            val horizontal = androidx.compose.ui.a_2.a_3.l
            val measurePolicy = androidx.compose.foundation.layout.r_2.a(vertical, horizontal, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(LocalDensity)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            val viewConfiguration = composer.consume(LocalViewConfiguration)
            val materialized = androidx.compose.ui.layout.s_2.a(companion)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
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

            val columnScope = androidx.compose.foundation.layout.u_2.a
            val descripter = androidx.compose.foundation.layout.x1_2.f(columnScope.a(context, true))

            composer.startReplaceableGroup(-483455358)
            val innerMeasurePolicy = androidx.compose.foundation.layout.r_2.a(vertical, horizontal, composer)
            composer.startReplaceableGroup(-1323940314)
            val innerDensity = composer.consume(LocalDensity)
            val innerLayoutDirection = composer.consume(LocalLayoutDirection)
            val innerViewConfiguration = composer.consume(LocalViewConfiguration)
            val innerMaterialized = androidx.compose.ui.layout.s_2.a(descripter)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            innerMaterialized.V(
                androidx.compose.material.b_2.C(
                    composer, composer,
                    innerMeasurePolicy, ComposeUiNode.SetMeasurePolicy, composer,
                    innerDensity, ComposeUiNode.SetDensity, composer,
                    innerLayoutDirection, ComposeUiNode.SetLayoutDirection, composer,
                    innerViewConfiguration, ComposeUiNode.SetViewConfiguration, composer
                ),
                composer,
                0
            )

            composer.startReplaceableGroup(2058660585)

            // The header gets the same pagerState and mScopeToContent that the pager below uses.
            PastYearQuestionScreen.PastYearQuestionContent(
                pagerState,
                fragment.viewModel.items,
                stateLocal,
                androidx.compose.runtime.internal.b_2.b(
                    composer,
                    1847011821,
                    PersonalizeGroupsPagerContent(fragment, pagerState, mScopeToContent)
                ),
                composer,
                3136,
                0
            )
            // The page count is read from items.size on every recomposition. An empty list gives a
            // pager with no pages.
            androidx.compose.foundation.pager.d_2.a(
                fragment.viewModel.items.size,
                columnScope.a(context, true),
                pagerState,
                null,
                null,
                0,
                0.0f,
                androidx.compose.ui.a_2.a_3.i,
                null,
                false,
                false,
                null, null,
                androidx.compose.runtime.internal.b_2.b(
                    composer,
                    -693812006,
                    PersonalizeItemContent(fragment)
                ),
                composer,
                12582912,
                3072,
                8056
            )
            // These close the inner column's groups and node, innermost first. Every start above
            // needs its matching end, or the composer's group stack is left unbalanced.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            // This call receives emptyComposeView, the non-null state, the fragment and the shared
            // scope through PersonalizeContent.
            androidx.compose.material.b0_2.a(
                androidx.compose.foundation.layout.x1_2.f(context), null, 0L, null, 0.0f,
                androidx.compose.runtime.internal.b_2.b(
                    composer,
                    1682801870,
                    PersonalizeContent(emptyComposeView, stateLocal, fragment, mScopeToContent)
                ),
                composer, 1572870, 62
            )
            androidx.navigation.u_2.s(composer)
        }
    }
}
