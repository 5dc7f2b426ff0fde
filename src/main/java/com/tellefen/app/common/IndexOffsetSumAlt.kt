/*
 * Gives the same sum as IndexOffsetSum, count plus index, written with a block body.
 */
package com.tellefen.app.common

import home.HomeAction

object IndexOffsetSumAlt: Function2<Int, HomeAction, Int> {
    override fun invoke(index: Int, action: HomeAction): Int {
        return action.count + index
    }
}
