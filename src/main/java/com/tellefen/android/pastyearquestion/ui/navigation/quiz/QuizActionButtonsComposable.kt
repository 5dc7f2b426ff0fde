/*
 * Draws the quiz card's single action row. The label comes from the attempt and session state,
 * while the click is handled by QuizCardClickAction. That action only checks isAttempted, so
 * "Start Quiz" and "Resume Quiz" both lead to the prepare screen.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.quiz

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.tellefen.android.pastyearquestion.models.QuizMetadata
import sessions.QuizSession

@Composable
internal fun ColumnScope.QuizActionButtonsComposable(fragment:QuizHomeFragment,quizMetadata:QuizMetadata,isAttempted:State<Boolean>,session:State<QuizSession?>){
    // Modifier order matters here. The clip comes before clickable, so the press ripple keeps the
    // rounded corners. The padding comes after clickable, so the padded area is inside the touch
    // target.
    Row(
        verticalAlignment =Alignment.CenterVertically,
        modifier =
            Modifier
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = QuizCardClickAction(fragment,quizMetadata,isAttempted))
                .padding(8.dp)
                .align(Alignment.CenterHorizontally)
    ){
        // An attempt takes priority over a session. For example, isAttempted true with a non-null
        // session still shows "View Analysis".
        Text(
            if(isAttempted.value)
                "View Analysis"
            else if(session.value == null)
                "Start Quiz"
            else
                "Resume Quiz"
        )
        Spacer(Modifier.width(8.dp))

        // The accessibility description stays "Start Quiz" whatever the label says.
        Icon(
            Icons.Filled.PlayArrow,
            contentDescription ="Start Quiz",
            modifier =Modifier.size(15.dp),
            tint =LocalContentColor.current
        )
    }
}
