package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

class NavigateToPrepareAction(private val fragment: QuestionTypesFragment) : () -> Unit {
    override fun invoke() {
        // The route text must match a registered destination exactly, or navigation cannot resolve
        // it.
        androidx.navigation.i_2.p(
            yd.b_2.m(fragment), "past-question-personalized-subject-test-question-prepare",
            bb.d_2.E0(NavOptionsConfig), 4
        )
    }
}
