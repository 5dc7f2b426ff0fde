/*
 * Replaces how the shared chapter-topics screen draws each topic. Each item is a full-width
 * surface with the topic title above a row of two pill-shaped buttons, one to take a test and one
 * to practise. Each button's click handler is an action object built from the topic and this
 * fragment. Each label comes from a shared lambda in ButtonComposables, so this class only
 * arranges and colours the parts.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.exam.Topic
import com.neetcare.neetquestion.R

class ChapterTopicsFragment : com.tellefen.android.metadata.ui.common.ChapterTopicsFragment() {

    @Composable
    override fun TopicItem(topic: Topic) {
        Surface(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The title sits above the button row, 8 dp apart through the column's spacedBy
                // arrangement.
                Text(text = topic.title)

                // The row is given no explicit width, but its weighted buttons make it take the
                // width the padded column offers.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons have weight 1f, so they split the row's width equally after the
                    // 8 dp gap. In a 300 dp row each button gets (300 − 8) / 2 = 146 dp.
                    Button(
                        onClick = TopicTestNavigationAction(topic, this@ChapterTopicsFragment),
                        modifier = Modifier.weight(1f),
                        shape = CircleShape,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = colorResource(id = R.color.md_green_500)
                        ),
                        content = ButtonComposables.takeTestButtonLambda
                    )

                    // This button is laid out like the test button; only the action, the deep
                    // orange colour and the label differ.
                    Button(
                        onClick = ChapterTopicsTakePracticeAction(
                            topic,
                            this@ChapterTopicsFragment
                        ),
                        modifier = Modifier.weight(1f),
                        shape = CircleShape,
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = colorResource(id = R.color.md_deep_orange_500)
                        ),
                        content = ButtonComposables.practiceButtonLambda
                    )
                }
            }
        }
    }
}
