/*
 * Holds the current user in memory for the whole process; AuthPreferenceClear resets it to null.
 */
package com.tellefen.android.core.auth

object CurrentUserHolder {

    var currentUser: User? = null
}
