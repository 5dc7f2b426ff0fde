package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.x1_2
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerCompose
import com.tellefen.android.design.views.ErrorView
import com.neetcare.neetquestion.R
import kotlin.jvm.internal.Lambda

class NotesScreenContent(private val fragment: ViewNotesFragment.NavFragment) : Lambda<Unit>(2),
    (androidx.compose.runtime.h_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.h_2, changed: Int) {
        // 0xb keeps bits 0, 1 and 3. The body is skipped only when just bit 1 is set and
        // composer.y() is true.
        if ((changed and 0xb) == 2 && composer.y()) {
          composer.e()
        } else {
          val defaultShape: s.h_2 = s.i_2.a
          // Rounded on the start side only.
          val enabledShape = s.h_2(s.c_2.a(50), s.c_2.a(0), s.c_2.a(0), s.c_2.a(50))
          val dataState = j0.c_2.W(ViewNotesFragment.NavFragment.viewModelOf(fragment).state, composer)
          val data = dataState.value
          val modifier = androidx.compose.ui.f.a_2.a
          // ErrorView and ErrorControllerCompose each read dataState.value themselves, so both see
          // the state current at their call.
          ErrorView(x1_2.e(modifier), data, composer, 70, 0)
          val currentData = dataState.value
          ErrorControllerCompose(x1_2.e(modifier), currentData, ErrorController.ComposeConfig(null,
              null, R.string.action_retry, null, NavFragmentBackAction(fragment), 479), composer, 582,
              0)
          // The list is composed only when cf.s_2.s0 accepts the current value. NotesListContent
          // depends on that, since it asserts the data is non-null.
          if (cf.s_2.s0(dataState.value)) {
            androidx.compose.foundation.lazy.f.a(x1_2.e(modifier), null, y8.a_2.m(0.0f, 6f, 1), false,
                androidx.compose.foundation.layout.e_2.g(8f), null, null, false,
                NotesListContent(dataState, enabledShape, fragment), composer, 24966, 234)
          }
        }
    }
}
