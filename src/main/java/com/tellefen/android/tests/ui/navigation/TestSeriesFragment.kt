/*
 * Shows the list of test series for the current user in a ComposeView rendered by
 * TestSeriesScreenContent. A fragment-scoped view model starts loading the series as soon as it is
 * created, using the currency, exam group and exam read from UserPreferences. TestCard draws one
 * test: a PREMIUM or FREE badge, the title, a dimmed line from TestTitleText, and a Start Test
 * link that navigates to that test's route with resume=false.
 */
package com.tellefen.android.tests.ui.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.core.ui.loadEmpty
import com.tellefen.android.tests.models.TestInfo
import com.google.accompanist.themeadapter.material.MdcTheme
import app.prefs.UserPreferences
import repository.TestRepository

class TestSeriesFragment : Fragment() {

    /**
     * Scoped to this fragment, so the view model and its loaded series survive configuration
     * changes, and the load is not repeated on rotation.
     */
    val viewModel by viewModels<ViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                MdcTheme {
                    TestSeriesScreenContent(this@TestSeriesFragment)
                }
            }
        }
    }

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * loadEmpty runs in apply while the view model is being constructed, so loading begins the
         * first time viewModel is accessed. The loader ignores its argument and reads the
         * preferences at the moment it runs.
         */
        val testSeries = UiResource(loader = { _ ->
            val preferences = UserPreferences
            TestRepository.getTestSeries(
                preferences.getCurrency(),
                preferences.getExamGroup(),
                preferences.getExam(),
            )
        }).apply { loadEmpty(viewModelScope) }
    }

    /**
     * Declared inside the fragment so the click handler can call the fragment's findNavController.
     */
    @Composable
    fun TestCard(
        test: TestInfo,
        modifier: Modifier = Modifier
    ) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(8.dp),
            elevation = 8.dp
        ) {
            val tag = if (test.isPremium) "PREMIUM" else "FREE"
            // Premium tests get a red badge and all others a blue one. The middle stop at 80%
            // alpha lightens the centre of the gradient.
            val gradientColors = if (test.isPremium) {
                listOf(Color.Red, Color.Red.copy(alpha = 0.8f), Color.Red)
            } else {
                listOf(Color.Blue, Color.Blue.copy(alpha = 0.8f), Color.Blue)
            }

            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text(
                    text = tag,
                    modifier = Modifier
                        .background(Brush.horizontalGradient(gradientColors), RoundedCornerShape(2.dp))
                        .padding(horizontal = 6.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.caption
                )

                Text(text = test.title, style = MaterialTheme.typography.body1)

                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    TestTitleText(test)
                }
                Text(
                    text = "Start Test",
                    modifier = Modifier.align(Alignment.End).clickable { findNavController().navigate("test/${test.testId}?resume=false") },
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
