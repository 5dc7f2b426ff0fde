/*
 * Shows one paper built from its arguments: a parcelled Paper and the server's time as a Date. The
 * paper's live time is compared with that server time, not the device clock. That comparison
 * chooses between an availability notice and two buttons that navigate to the take test and
 * practice screens. Both arguments must be set before the view is created, or the lazy reads
 * throw.
 */
package com.tellefen.android.pastyearquestion.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.exam.Paper
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A paper of the Papers tab: its title and, once it is live by the server's time, its take test
 * and practice actions.
 */
class PaperQuestionsFragment : Fragment() {

    /**
     * Argument keys: callers must put the Paper under ARG_PAPER and a Date under ARG_SERVER_TIME.
     */
    companion object {
        const val ARG_PAPER = "paper"
        const val ARG_SERVER_TIME = "serverTime"
    }

    /**
     * Read once, on first use. A fragment with no arguments makes requireArguments throw, and a
     * missing paper makes the !! throw.
     */
    private val paper by lazy { requireArguments().getParcelable<Paper>(ARG_PAPER)!! }
    /**
     * A missing value or one that isn't a Date makes the cast throw.
     */
    private val serverTime by lazy { requireArguments().getSerializable(ARG_SERVER_TIME) as Date }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed with the view tree's lifecycle, so it ends with the
        // fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                PaperContent()
            }
        }
    }

    @Composable
    private fun PaperContent() {
        // Remembered, so the controller is looked up once and not on each recomposition.
        val navController = remember { findNavController() }
        val liveAt = paper.liveAt
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = paper.title, style = MaterialTheme.typography.h6)
            // Not yet live by the server's time: when it will be, in place of the actions.
            if (liveAt != null && liveAt.time > serverTime.time) {
                // E.g. a liveAt of 10:00 with a server time of 09:00 shows this notice; equal
                // times or a null liveAt show the buttons. Locale.US keeps month and AM/PM names
                // in English whatever the device language.
                Text(
                    text = stringResource(
                        R.string.past_year_question_ui_available_from_paper,
                        SimpleDateFormat("dd, MMMM yyyy 'at' hh:mm aa", Locale.US).format(liveAt)
                    ),
                    color = colorResource(R.color.md_red_500)
                )
            } else {
                // Each button has weight 1, so the two share the width equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The take test and practice buttons differ only in their action, colour and
                    // label.
                    OutlinedButton(
                        onClick = TakeTestNavigationAction(navController, paper),
                        modifier = Modifier.weight(1f, true),
                        shape = RoundedCornerShape(20.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorResource(R.color.md_green_500)
                        ),
                        content = takeTestButtonLambda
                    )
                    OutlinedButton(
                        onClick = PracticeNavigationAction(navController, paper),
                        modifier = Modifier.weight(1f, true),
                        shape = RoundedCornerShape(20.dp),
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
