/*
 * Key selector for paged tests that makes each item's testId its lazy-list key.
 */
package com.tellefen.android.pastyearquestion.ui.navigation.test

import com.tellefen.android.pastyearquestion.database.entity.TestEntity

internal object TestKeySelector : (TestEntity) -> Any {
    override fun invoke(test: TestEntity): Any = test.testId
}
