/*
 * Maps a Chapter to its id, typed Any so any id type fits.
 */
package com.tellefen.android.theory.ui

import app.exam.Chapter

val ItemSelector: (Chapter) -> Any =
   { it.id }
