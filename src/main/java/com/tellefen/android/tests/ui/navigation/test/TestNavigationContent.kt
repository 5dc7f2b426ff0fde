/*
 * Builds the test navigation screen only while the fragment reports a connection. The screen is a
 * flat card header from NavigationScaffoldContent, then a lazy list from NavigationLazyListBuilder
 * that takes the remaining height, then a full-width pill-shaped button. SubmitTestDialogAction
 * handles the button's click and SubmitButtonLabel supplies its label.
 */
package com.tellefen.android.tests.ui.navigation.test

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
fun TestNavigationContent(
    fragment: TestNavigationFragment,
    scaffoldState: View
) {
    // When isConnected is false nothing is emitted, so the screen stays blank.
    if (fragment.isConnected.value) {
        // isNavGridMode is read once here and handed to both the header content and the list
        // builder, so the two always see the same value.
        val isNavGridMode = fragment.testViewModel.isNavGridMode.collectAsState()
        val modifier = Modifier
        // Column stacking the header, the question list and the submit button vertically
        Column(modifier = modifier.fillMaxSize()) {
            Card(
                modifier = modifier.fillMaxWidth(),
                shape = RectangleShape,
                elevation = 2.5.dp,
            ) {
                NavigationScaffoldContent(isNavGridMode, fragment)
            }
            // Guards the weight argument; with the literal 1.0f the check always passes.
            require(1.0f > 0.0) { "invalid weight 1.0; must be greater than zero" }
            val spacing = 8f
            // weight(1.0f, true) makes the list fill the height left over after the card and the
            // button, with 8 dp padding at both ends and 8 dp between items.
            LazyColumn(
                modifier = modifier.fillMaxWidth().weight(1.0f, true),
                contentPadding = PaddingValues(vertical = spacing.dp),
                verticalArrangement = Arrangement.spacedBy(spacing.dp),
                content = NavigationLazyListBuilder(isNavGridMode, fragment),
            )
            // CornerSize(50) is a percentage, so each corner rounds by half the button's height,
            // giving a pill shape.
            val cornerSize = CornerSize(50)
            val buttonShape = RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize)
            val buttonModifier = modifier.fillMaxWidth().padding(spacing.dp)
            Button(
                onClick = SubmitTestDialogAction(fragment),
                modifier = buttonModifier,
                shape = buttonShape,
                content = { SubmitButtonLabel(scaffoldState)(this) },
            )
        }
    }
}
