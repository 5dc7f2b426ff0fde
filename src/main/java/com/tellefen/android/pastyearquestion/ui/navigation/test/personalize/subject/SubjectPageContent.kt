package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.subject

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.exam.Subject
import com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter.ChapterViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The multiple-subject personalised test page, one step a tab: 0 the subjects and their chapters,
 * 1 the papers, 2 the question types, 3 title, time and grouping, then the test is created.
 */
@Composable
fun MultipleSubjectsFragment.SubjectPageContent() {
    val loadState by viewModel.loadState.collectAsState()
    val selectedSubjects = viewModel.subjectList.collectAsState()
    val selectedTab by viewModel.selectedTab.collectAsState()
    var chapterModels by remember { mutableStateOf(emptyMap<Subject, ChapterViewModel>()) }

    // The view model gives each selected subject a new ChapterViewModel; its chapters are loaded.
    LaunchedEffect(selectedSubjects.value) {
        while (viewModel.chapterSelections.keys != selectedSubjects.value.toSet()) delay(20)
        chapterModels = viewModel.chapterSelections.toMap()
        chapterModels.forEach { (subject, model) ->
            model.getChapters(subject.country, subject.examGroup, subject.exam, subject.id)
        }
    }

    if (loadState.isLoading()) {
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(Modifier.padding(32.dp))
        }
        return
    }
    if (loadState.isError()) {
        Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(loadState.error?.message ?: "")
            Button(onClick = LaunchViewModelAction(viewModel)) { Text("Retry") }
        }
        return
    }
    val subjects = loadState.value.orEmpty()

    Column(Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            when (selectedTab) {
                0 -> {
                    item { StepTitle("Choose Subjects and Chapters") }
                    items(subjects.size) { index ->
                        with(SubjectItemsContent(subjects, selectedSubjects, viewModel)) { invoke(index) }
                    }
                    chapterModels.forEach { (subject, model) ->
                        item { SubjectChapters(subject, model) }
                    }
                }
                1 -> {
                    item { StepTitle("Choose Papers") }
                    chapterModels.forEach { (subject, model) ->
                        item { SubjectPapers(subject, model) }
                    }
                }
                2 -> {
                    item { StepTitle("Choose Question Types") }
                    chapterModels.forEach { (subject, model) ->
                        item {
                            LaunchedEffect(model) { model.getQuestionTypes() }
                            val state by model.questionTypesState.observeAsState()
                            Column(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                Text(subject.title, style = MaterialTheme.typography.h6)
                                if (state?.isLoading() == true) CircularProgressIndicator()
                                state?.error?.let { Text(it.message ?: "") }
                                val types = state?.value.orEmpty()
                                for (index in types.indices) {
                                    with(SubjectItemsBuilder(types, model)) { invoke(index) }
                                }
                            }
                        }
                    }
                }
                else -> item { PrepareStep(this@SubjectPageContent) }
            }
        }
        if (selectedTab < 3) {
            val enabled = when (selectedTab) {
                0 -> chapterModels.values.any { it.getSelectedChapters().isNotEmpty() }
                2 -> chapterModels.values.any { it.getSelectedQuestionTypes().isNotEmpty() }
                else -> true
            }
            Button(
                onClick = { viewModel.selectedTab.value = selectedTab + 1 },
                enabled = enabled,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                content = SubjectComposables.proceedButtonLambda,
            )
        }
    }
}

@Composable
private fun StepTitle(title: String) {
    Text(title, style = MaterialTheme.typography.h6, modifier = Modifier.padding(16.dp))
}

/** A row whose checkbox puts [item] in or out of [selection]. */
@Composable
private fun <T> CheckRow(title: String, item: T, selection: MutableState<Set<T>>) {
    val checked = selection.value.contains(item)
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(
            value = checked,
            onValueChange = { selection.value = selection.value.toMutableSet().apply { if (it) add(item) else remove(item) } },
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f))
        Checkbox(checked = checked, onCheckedChange = null)
    }
}

/** A selected subject's chapter groups, one checkbox a chapter. */
@Composable
private fun SubjectChapters(subject: Subject, model: ChapterViewModel) {
    val state by model.chaptersState.observeAsState()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(subject.title, style = MaterialTheme.typography.h6)
        if (state?.isLoading() == true) CircularProgressIndicator()
        state?.error?.let { Text(it.message ?: "") }
        state?.value.orEmpty().forEach { group ->
            Text(group.title, style = MaterialTheme.typography.subtitle1)
            group.chapters.forEach { chapter -> CheckRow(chapter.title, chapter, model.selectedChapters) }
        }
    }
}

/** The papers holding questions of a subject's chosen chapters, one checkbox a paper. */
@Composable
private fun SubjectPapers(subject: Subject, model: ChapterViewModel) {
    LaunchedEffect(model) { model.getPapers() }
    val state by model.papersState.observeAsState()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(subject.title, style = MaterialTheme.typography.h6)
        if (state?.isLoading() == true) CircularProgressIndicator()
        state?.error?.let { Text(it.message ?: "") }
        state?.value.orEmpty().forEach { year ->
            Text(year.title, style = MaterialTheme.typography.subtitle1)
            year.papers.forEach { paper -> CheckRow(paper.title, paper, model.selectedPapers) }
        }
    }
}

/** Title, total time (minutes) and grouping; Create Test fetches the questions. */
@Composable
private fun PrepareStep(fragment: MultipleSubjectsFragment) {
    val viewModel = fragment.viewModel
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        OutlinedTextField(
            value = viewModel.searchQuery.value,
            onValueChange = { viewModel.searchQuery.value = it },
            label = SubjectComposables.enterTitleLambda,
            modifier = Modifier.fillMaxWidth(),
        )
        SubjectComposables.totalTimeLambda()
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(
                onClick = { if (viewModel.totalMinutes.value > 1) viewModel.totalMinutes.value -= 1 },
                content = SubjectComposables.minusIconLambda,
            )
            Text("${viewModel.totalMinutes.value}")
            IconButton(
                onClick = { if (viewModel.totalMinutes.value < 180) viewModel.totalMinutes.value += 1 },
                content = SubjectComposables.addIconLambda,
            )
        }
        SubjectComposables.groupByLambda()
        listOf("Chapter", "Question Type").forEachIndexed { index, label ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(
                    selected = viewModel.selectedCount.value == index,
                    onClick = { viewModel.selectedCount.value = index },
                )
                Text(label)
            }
        }
        Button(
            onClick = { viewModel.viewModelScope.launch { viewModel.getQuestions() } },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Create Test")
        }
    }
}
