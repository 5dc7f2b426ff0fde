/*
 * Renders one exam paper as a card in a Compose list. The card has a grey border when the paper
 * matches the given paperId, and a red availability banner while the paper's live time is still
 * ahead of the view model's clock. Below that come the title, a row holding the date, language
 * chips and a memory-based tag, and finally the take-test and practice buttons. The same
 * comparison of liveAt against viewModel.timeNow.time decides the banner, the inner top padding
 * and whether the buttons appear, so these three always agree. Button clicks go to
 * TakeTestNavigationAction and PracticeNavigationAction, built from the NavController and this
 * paper.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.exam.Paper
import com.tellefen.android.core.extensions.languageNativeName
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun PaperCard(
    paper: Paper,
    paperId: String,
    viewModel: PapersFragment.PapersViewModel,
    navController: NavController
){
    // Shared by the live-time banner and the paper date, giving text shaped like "dd, Month yyyy
    // at hh:mm AM". The quoted 'at' is a literal, hh is a 12-hour clock and aa is the AM/PM
    // marker. Locale.US keeps the month names and marker in English whatever the device locale is.
    val dateFormat                = "dd, MMMM yyyy 'at' hh:mm aa"
    // Held in a local val so the null checks below can smart-cast it to non-null before reading
    // time.
    val liveAt                    = paper.liveAt

    Surface(
        modifier  = Modifier.fillMaxWidth(),
        border    = if(paper.id == paperId){
            BorderStroke((2).dp, Color.LightGray)
        } else {
            null
        },
        elevation = (1).dp
    ) {
        Column(
            modifier            = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy((8).dp)
        ) {

            // The banner shows only while liveAt is strictly later than timeNow. A paper whose
            // live time equals the current time counts as already available.
            if(liveAt != null && liveAt.time > viewModel.timeNow.time){
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorResource(R.color.md_red_500).copy(alpha = 0.12f))
                        .padding(horizontal = (16).dp, vertical = (8).dp),
                    text     = stringResource(
                        id   = R.string.past_year_question_ui_available_from_paper,
                        SimpleDateFormat(dateFormat, Locale.US).format(liveAt)
                    ),
                    color    = colorResource(R.color.md_red_500),
                    style    = MaterialTheme.typography.body2
                )
            }

            Column(
                modifier = Modifier.padding(
                    start  = (16).dp,
                    top    = if(liveAt != null && liveAt.time > viewModel.timeNow.time) (0).dp else (16).dp,
                    end    = (16).dp,
                    bottom = (16).dp
                ),
                verticalArrangement = Arrangement.spacedBy((8).dp)
            ) {

                Text(
                    text     = paper.title,
                    modifier = Modifier.fillMaxWidth(),
                    style    = MaterialTheme.typography.body1
                )

                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy((4).dp),
                    verticalAlignment     = Alignment.CenterVertically
                ) {

                    // Formatted once per paper date and kept across recompositions
                    val date = remember(paper.date) {
                        // A paper with no date yields null here, and the date text below is then
                        // skipped.
                        paper.date?.let{
                            SimpleDateFormat(dateFormat, Locale.US).format(it)
                        }
                    }

                    if(date != null){
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            Text(text = date)
                        }
                    }

                    val languages = paper.languages
                    if(!languages.isNullOrEmpty()){
                        // Chip colours alternate by position: index 0 gives (0+1)%2 = 1, which is
                        // green; index 1 gives 0, which is red; index 2 is green again, and so on.
                        languages.forEachIndexed { index, language ->
                            val chipColor = colorResource(
                                if((index + 1) % 2 != 0) {
                                    R.color.md_green_500
                                } else {
                                    R.color.md_red_500
                                }
                            )
                            Text(
                                text       = language.languageNativeName(),
                                modifier   = Modifier
                                    .background(chipColor.copy(alpha = 0.12f), RoundedCornerShape((2).dp))
                                    .padding(horizontal = (6).dp, vertical = (2).dp),
                                color      = chipColor,
                                fontWeight = FontWeight.Bold,
                                style      = MaterialTheme.typography.caption.let {
                                    // Chips use 80% of the theme's caption size. With the default
                                    // 12 sp caption, this gives 9.6 sp.
                                    it.copy(fontSize = it.fontSize * 0.8)
                                }
                            )
                        }
                    }

                    // The bullet works as a separator before the tag, so it is drawn only when the
                    // paper is memory-based.
                    if(paper.isMemoryBased){
                        Text(
                            "\u2022",
                            style = MaterialTheme.typography.caption
                        )
                        // Uses the same chip styling as the language tags (a 12% alpha background,
                        // bold text and 0.8 scaled caption) but in pink, so it reads as a
                        // different kind of label.
                        val memoryColor = colorResource(R.color.md_pink_500)
                        Text("Memory Based",
                            modifier   = Modifier
                                .background(memoryColor.copy(alpha = 0.12f), RoundedCornerShape((2).dp))
                                .padding(horizontal = (6).dp, vertical = (2).dp),
                            color      = memoryColor,
                            fontWeight = FontWeight.Bold,
                            style      = MaterialTheme.typography.caption.let {
                                it.copy(fontSize = it.fontSize * 0.8)
                            }
                        )
                    }
                }

                // This is the exact negation of the banner condition, so a card shows either the
                // banner or the buttons, never both.
                if(liveAt == null || liveAt.time <= viewModel.timeNow.time) {
                    // Both buttons take weight 1f with fill set to true, so they split the row
                    // width equally with 8 dp between them.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy((8).dp),
                    ) {
                        // Take test button
                        OutlinedButton(
                            onClick = TakeTestNavigationAction(navController, paper),
                            modifier = Modifier.weight(1f, true),
                            shape = RoundedCornerShape((20).dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = colorResource(R.color.md_green_500)
                            ),
                            content = takeTestButtonLambda
                        )
                        //Practice Button
                        OutlinedButton(
                            onClick = PracticeNavigationAction(navController, paper),
                            modifier = Modifier.weight(1f, true),
                            shape = RoundedCornerShape((20).dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = colorResource(R.color.md_deep_orange_500)
                            ),
                            content = practiceButtonLambda
                        )
                    }
                }
            }

        }
    }
}
