/*
 * Builds the list for one analysis group and publishes it through resultLiveData as loading,
 * success or error. Each call first waits until the previous load has been cancelled and has
 * finished. It then refills items from the parent view model's cards and launches a new job,
 * stored in job so that the next call can stop it. The type decides which field of each test is
 * compared with id. The result is the first analysis entry for that match, the type's title, then
 * a breakdown by a second field.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis

import com.tellefen.android.core.extensions.toSlug
import com.tellefen.android.core.models.QuestionType
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.models.getAnalysis
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import app.core.AppConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.testanalysis.typeLabel

/**
 * Body of the coroutine started by prepare: cancels the running job, then loads the
 * matching question and its related questions for the given group type and id.
 */
suspend fun TestAnalysisGroupFragment.SingleGroupFragment.SingleGroupViewModel.prepare(
    viewModel: TestAnalysisFragment.ViewModel,
    type: Int,
    id: String?
) {
    // Waiting for the old job to end, not just cancelling it, keeps two loads from filling items
    // or posting results at the same time.
    job?.cancelAndJoin()
    job = viewModelScope.launch {
        // Loading is posted before any work, so the UI shows it even when the load then fails.
        resultLiveData.postValue(UiState.loading())
        val list = viewModel.tests
        // This runs before the switch to Dispatchers.Default, so items is changed on the scope's
        // own dispatcher, not on the worker thread, and each call replaces it rather than
        // appending to it.
        items.clear()
        items.addAll(viewModel.cards)
        try {
            withContext(Dispatchers.Default) {
                val res = arrayListOf<Any>()
                // Per type: the first match, the title for the type, then the related questions.
                when (type) {
                    // id is wrapped in quotes and parsed as a JSON string into a QuestionType, so
                    // it must be a serialized type name, and a null id compares against null.
                    0 -> {
                        // first() throws when nothing matches id, and that exception reaches the
                        // general catch below as an error state.
                        res.add(
                            list.getAnalysis(
                                filterBlock = { it.type ==
                                id?.let { AppConfig.gson.fromJson<QuestionType>("\"$id\"", object :
                                        TypeToken<QuestionType>() {}.type) }},
                                { it.type },
                                { it.typeLabel() },
                                { q, test -> q == test.type }
                            ).first()
                        )
                        res.add(titleForType(type))
                        // For types 0, 2 and 4, the related entries are grouped with
                        // subjectIdResolver and subjectMatcher, with their labels turned into
                        // slugs.
                        res.addAll(
                            list.getAnalysis(
                                filterBlock = { it.type ==
                                id?.let { AppConfig.gson.fromJson<QuestionType>("\"$id\"", object :
                                        TypeToken<QuestionType>() {}.type) }},
                                subjectIdResolver,
                                { it.toSlug() },
                                subjectMatcher
                            )
                        )
                    }

                    2 -> {
                        res.add(
                            list.getAnalysis(
                                filterBlock = { it.paperId == id },
                                { it.paperId },
                                { it.toSlug() },
                                { q, test -> q == test.paperId }
                            ).first()
                        )
                        res.add(titleForType(type))
                        res.addAll(
                            list.getAnalysis(
                                filterBlock = { it.paperId == id },
                                subjectIdResolver,
                                { it.toSlug() },
                                subjectMatcher
                            )
                        )
                    }

                    3 -> {
                        res.add(
                            list.getAnalysis(
                                filterBlock = { it.chapter == id },
                                { it.chapter },
                                { it },
                                { q, test -> q == test.chapter }
                            ).first()
                        )
                        res.add(titleForType(type))
                        // Unlike the other cases, the related entries here are keyed by
                        // paperTitle, and their labels are left as they are.
                        res.addAll(
                            list.getAnalysis(
                                filterBlock = { it.chapter == id },
                                { it.paperTitle },
                                { it },
                                { q, test -> q == test.paperTitle }
                            )
                        )
                    }

                    4 -> {
                        // Marks are compared through toString, so id must be written exactly as
                        // that text appears.
                        res.add(
                            list.getAnalysis(
                                filterBlock = { it.marks.toString() == id },
                                { it.marks.toString() },
                                { it },
                                { q, test -> q == test.marks.toString() }
                            ).first()
                        )
                        res.add(titleForType(type))
                        res.addAll(
                            list.getAnalysis(
                                filterBlock = { it.marks.toString() == id },
                                subjectIdResolver,
                                { it.toSlug() },
                                subjectMatcher
                            )
                        )
                    }

                    else -> {
                        // Every type not listed above, including 1 and any out-of-range value,
                        // matches on subject and then breaks the subject down by chapter.
                        res.add(
                            list.getAnalysis(
                                filterBlock = { it.subject == id },
                                { it.subject },
                                { it },
                                { q, test -> q == test.subject }
                            ).first()
                        )
                        res.add(titleForType(type))
                        res.addAll(
                            list.getAnalysis(
                                filterBlock = { it.subject == id },
                                { it.chapter },
                                { it.toSlug() },
                                { q, test -> q == test.chapter }
                            )
                        )
                    }
                }
                // Success is posted only after all three steps succeed, so the UI never sees a
                // partly built list; postValue is used because this runs on a worker thread.
                resultLiveData.postValue(UiState.success(res))
            }
        } catch (exception: CancellationException) {
            // CancellationException is itself an Exception, so this catch must stay first;
            // rethrowing it lets a cancelled job end without posting an error.
            throw exception
        } catch (exception: Exception) {
            // Any failure other than cancellation, including an empty match, is reported and then
            // posted as an error state.
            AppConfig.ErrorReporter.reportError(exception)
            // The error state carries the same exception that was just reported, so the UI can
            // show why the load failed.
            resultLiveData.postValue(UiState.error(exception))
        }
    }
}
