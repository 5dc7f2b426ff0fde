package com.tellefen.android.core.ui

/**
 * Something that happened once and that a screen shows, such as the error of a request.
 */
class UiEvent(val content: Any?)
