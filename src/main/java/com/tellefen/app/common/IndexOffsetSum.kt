/*
 * Adds the action's count to an index, for example index 2 with count 5 gives 7.
 */
package com.tellefen.app.common

import home.HomeAction

object IndexOffsetSum : Function2<Int, HomeAction, Int> {
    override fun invoke(index: Int, action: HomeAction) = action.count + index
}
