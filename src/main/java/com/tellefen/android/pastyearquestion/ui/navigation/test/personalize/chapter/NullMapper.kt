/*
 * A function object that ignores its argument and returns null.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test.personalize.chapter

object NullMapper : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = null

}
