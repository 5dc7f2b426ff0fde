/*
 * Maps a Subject to its id, as a one-argument function object.
 */
package com.tellefen.android.theory.ui

import kotlin.jvm.internal.Lambda
import app.exam.Subject

object NoteIdSelector : Lambda<Any?>(1), (Subject) -> Any? {
    override fun invoke(subject: Subject): Any? {
      return subject.id
    }
}
