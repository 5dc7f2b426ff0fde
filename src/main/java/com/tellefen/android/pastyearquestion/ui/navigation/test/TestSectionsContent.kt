/*
 * Builds the test history LazyColumn from eight paged sources, each shown unless its force-hidden
 * flag is set. Mock tests get one item holding a horizontal row drawn by MockTestsHeader. The
 * other seven sources go through fragment.addSection with a title resource. The order of the
 * checks below sets the order of the sections on screen, and when every flag is set a single
 * placeholder item is shown instead.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.tellefen.android.pastyearquestion.database.entity.TestEntity
import com.tellefen.android.tests.models.TestAnalysis
import com.neetcare.neetquestion.R

class TestSectionsContent(private val fragment: TestsHistoryFragment, private val mockTests: LazyPagingItems<TestAnalysis>, private val chapterWiseTests: LazyPagingItems<TestEntity>, private val chapterPersonalizedTests: LazyPagingItems<TestEntity>, private val topicTest: LazyPagingItems<TestEntity>, private val topicPersonalizedTest: LazyPagingItems<TestEntity>, private val subjectPersonalizedTest: LazyPagingItems<TestEntity>, private val paperTests: LazyPagingItems<TestEntity>, private val paperPersonalizedTests: LazyPagingItems<TestEntity>,private val forceHiddenMockTests: MutableState<Boolean>,private val forceHiddenChapter: MutableState<Boolean>,private val forceHiddenChapterPersonalized: MutableState<Boolean>,private val forceHiddenTopic: MutableState<Boolean>,private val forceHiddenTopicPersonalized: MutableState<Boolean>,private val forceHiddenSubjectPersonalized: MutableState<Boolean>,private val forceHiddenPaper: MutableState<Boolean>,private val forceHiddenPaperPersonalized: MutableState<Boolean>) :
    kotlin.Function1<LazyListScope, kotlin.Unit> {
    override operator fun invoke(lazyColumn: LazyListScope) {
        with(lazyColumn) {
            if (!forceHiddenMockTests.value) {
                // The key is the title's resource id, an Int, so it cannot clash with the String
                // key of the no-tests item.
                item(
                    R.string.past_year_question_ui_mock_tests
                ) {
                    // The item's LazyItemScope is passed on because MockTestsHeader sizes its
                    // cards with fillParentMaxWidth.
                    MockTestsHeader(
                        mockTests,
                        fragment
                    )(this)
                }
            }
            // Each section is handed only the scope, its paged source and its title resource.
            // Whether an empty source draws anything is left to addSection.
            if (!forceHiddenChapter.value) {
                fragment.addSection(
                    this,
                    chapterWiseTests,
                    R.string.past_year_question_ui_chapter
                )
            }
            if (!forceHiddenChapterPersonalized.value) {
                fragment.addSection(
                    this,
                    chapterPersonalizedTests,
                    R.string.past_year_question_ui_chapter_personalized
                )
            }
            if (!forceHiddenTopic.value) {
                fragment.addSection(this, topicTest, R.string.past_year_question_ui_topic)
            }
            if (!forceHiddenTopicPersonalized.value) {
                fragment.addSection(
                    this,
                    topicPersonalizedTest,
                    R.string.past_year_question_ui_topic_personalized
                )
            }
            if (!forceHiddenSubjectPersonalized.value) {
                fragment.addSection(
                    this,
                    subjectPersonalizedTest,
                    R.string.past_year_question_ui_subject_personalized
                )
            }
            if (!forceHiddenPaper.value) {
                fragment.addSection(this, paperTests, R.string.past_year_question_ui_paper)
            }
            if (!forceHiddenPaperPersonalized.value) {
                fragment.addSection(
                    this,
                    paperPersonalizedTests,
                    R.string.past_year_question_ui_paper_personalized
                )
            }
            // The placeholder depends only on the flags, not on item counts. If any one flag is
            // false, that section is drawn even when its source is empty, and no placeholder
            // appears.
            if (forceHiddenChapter.value && forceHiddenChapterPersonalized.value && forceHiddenPaper.value && forceHiddenPaperPersonalized.value && forceHiddenMockTests.value && forceHiddenSubjectPersonalized.value && forceHiddenTopic.value && forceHiddenTopicPersonalized.value) {
                item("no-tests", content = TestsComposableSingletons.lambda1)
            }
        }
    }
}
