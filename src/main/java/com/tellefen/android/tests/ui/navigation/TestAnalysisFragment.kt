package com.tellefen.android.tests.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.accompanist.themeadapter.material.MdcTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.neetcare.neetquestion.R

/**
 * Displays the test analysis screen using a Jetpack Compose screen.
 */
class TestAnalysisFragment : Fragment() {

    /**
     * Scoped to the activity, so this ViewModel outlives the fragment and is shared with other
     * fragments of the same activity.
     */
    val viewModel by activityViewModels<TestAnalysisViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onCreateView, so returning from the back stack does not
        // reload. requireArguments() throws if the fragment has no arguments.
        viewModel.analysis.load(
            viewModel.viewModelScope,
            bundleOf("id" to requireArguments().getString("id", ""))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, not on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Looked up once per composition instead of on every recomposition.
                val navController = remember { findNavController() }
                val fragmentManager = remember { childFragmentManager }
                MdcTheme {
                    TestAnalysisContent(
                        fragment = this@TestAnalysisFragment,
                        navController = navController,
                        fragmentManager = fragmentManager
                    )
                }
            }
        }
    }
}

@Composable
fun AnalysisMenu(navController: NavController) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = RectangleShape) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "Advanced Analysis",
                modifier = Modifier
                    .background(colorResource(id = R.color.md_blue_500))
                    .padding(16.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
            // The title is read once and passed as the navigation argument, so the next screen
            // shows the same text as the button.
            val subjectWiseTitle = stringResource(R.string.test_subject_wise_analysis)
            AnalysisButton(title = subjectWiseTitle) {
                ChapterAnalysisNavigation(navController, subjectWiseTitle)()
            }
            Divider()
            val typeWiseTitle = stringResource(R.string.test_question_type_wise_analysis)
            AnalysisButton(title = typeWiseTitle) {
                TypeGroupNavigation(navController, typeWiseTitle)()
            }
            Divider()
            val marksWiseTitle = stringResource(R.string.test_marks_wise_analysis)
            AnalysisButton(title = marksWiseTitle) {
                NavigateToQuestionGroup(navController, marksWiseTitle)()
            }
        }
    }
}

@Composable
fun AnalysisButton(
    title : String,
    onClick : () -> Unit,
) {
    // clickable comes before padding, so the padded area also responds to taps.
    Row(
        modifier = Modifier.fillMaxWidth().clickable{ onClick() }.padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body2,
        )
        // The arrow button calls the same handler as the row, so both lead to the same screen.
        IconButton(onClick = onClick) {
            Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
        }
    }
}
