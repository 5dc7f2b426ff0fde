package com.tellefen.android.pastyearquestion.ui.navigation.test

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.themeadapter.material.MdcTheme
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.pastyearquestion.database.PastYearQuestionDatabase
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.pastyearquestion.paging.PastYearQuestionTestRemoteSource
import com.tellefen.android.tests.models.TestAnalysis
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * "My Tests": the user's past-year question tests by kind (chapter, topic, paper, personalised)
 * and the mock tests, each with its analysis and a menu to retake or delete it.
 */
class TestsHistoryFragment : Fragment() {

    val viewModel by viewModels<ViewModel>()

    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * The tests of one type: from the account on the server for a signed-in user, else the
         * ones kept on the device.
         */
        fun getTests(type: String): Flow<PagingData<TestEntity>> =
            if (EGAuth.hasStoredUser()) {
                Pager(PagingConfig(20)) { PastYearQuestionTestRemoteSource(type) }.flow
            } else {
                Pager(PagingConfig(20)) {
                    PastYearQuestionDatabase.getInstance().testDao().getTestsByType(type)
                }.flow
            }.cachedIn(viewModelScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                TestsHistoryContent(this@TestsHistoryFragment)
            }
        }
    }

    /**
     * One section of the history: its title over a row of its tests.
     */
    fun addSection(scope: LazyListScope, flow: LazyPagingItems<TestEntity>, title: Int) {
        scope.item(title) { TestsHeaderItem(title, flow, this@TestsHistoryFragment)(this) }
    }

    /**
     * A card of one test: its title, when it was taken, its analysis and a menu.
     */
    @Composable
    fun TestItem(modifier: Modifier, flow: LazyPagingItems<TestEntity>, test: TestEntity) {
        val isExpanded = remember { mutableStateOf(false) }
        TestCard(modifier, test.title.orEmpty(), {
            Box {
                IconButton(
                    onClick = { isExpanded.value = true },
                    content = TestsComposableSingletons.lambda2
                )
                DropdownMenu(
                    expanded = isExpanded.value,
                    onDismissRequest = { isExpanded.value = false }
                ) {
                    DropdownMenuContent(this@TestsHistoryFragment, test, isExpanded, flow)
                }
            }
        }) {
            TestItemContent(test)
            TextButton(
                onClick = ViewAnalysisClickAction(test, this@TestsHistoryFragment),
                content = TestsComposableSingletons.lambda3
            )
        }
    }

    /**
     * A card of one mock test: its title, when it was last taken and its analysis; the menu asks
     * before deleting.
     */
    @Composable
    fun TestsHistoryItem(modifier: Modifier, flow: LazyPagingItems<TestAnalysis>, test: TestAnalysis) {
        val isExpanded = remember { mutableStateOf(false) }
        TestCard(modifier, test.title, {
            IconButton(
                onClick = { isExpanded.value = !isExpanded.value },
                content = TestsComposableSingletons.lambda6
            )
        }) {
            TestDateTextLambda(test)()
            if (isExpanded.value) {
                TestItemContent(this@TestsHistoryFragment, flow, test, isExpanded)
            } else {
                TextButton(
                    onClick = TestAnalysisClick(test, this@TestsHistoryFragment),
                    modifier = Modifier.fillMaxWidth(),
                    content = TestsComposableSingletons.lambda9
                )
            }
        }
    }

    /**
     * The card both kinds of test share: the title beside its menu button, over the card's body.
     */
    @Composable
    private fun TestCard(modifier: Modifier, title: String, menu: @Composable () -> Unit, body: @Composable () -> Unit) {
        Card(modifier) {
            Column(
                Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        title,
                        Modifier.weight(1f),
                        style = MaterialTheme.typography.subtitle1,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    menu()
                }
                body()
            }
        }
    }

    /**
     * Opens the retake screen of a test.
     */
    fun retakeTest(test: TestEntity) {
        findNavController().navigate("studyapp://past-questions/test/retake/${test.testId}".toUri())
    }
}

/**
 * Deletes a mock test's analysis, then reloads its list.
 */
internal suspend fun deleteTest(test: TestAnalysis, flow: LazyPagingItems<*>, context: Context) =
    coroutineScope { deleteTestCoroutine(test, flow, context) }

/**
 * Deletes a past-year question test, then reloads its list.
 */
internal suspend fun deleteTest(test: TestEntity, flow: LazyPagingItems<*>, context: Context) =
    coroutineScope { DeleteTestCoroutine2(test, flow, context)(this) }
