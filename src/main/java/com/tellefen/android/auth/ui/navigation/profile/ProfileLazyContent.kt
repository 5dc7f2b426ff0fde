package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.b_2
import com.tellefen.android.core.auth.User
import lazylist.addLazyItem

/**
 * Builds the profile list. Rows appear in the order they are added here, and the sign-out row is
 * always last.
 */
class ProfileLazyContent : (LazyListScope) -> Unit {
    private val userState: State<User?>
    private val fragment: UserProfileFragment
    private val isPasswordChangeSupport: State<Boolean>

    constructor(
        userState: MutableState<User?>,
        fragment: UserProfileFragment,
        isPasswordChangeSupport: State<Boolean>
    ) {
        this.userState = userState
        this.fragment = fragment
        this.isPasswordChangeSupport = isPasswordChangeSupport
    }

    override fun invoke(p1: LazyListScope) {
        val lazyScope = p1

        addLazyItem(lazyScope, null, b_2.c(1425476869, ProfileHeaderItem(userState, fragment), true), 3)
        addLazyItem(lazyScope, null, b_2.c(26134126, ProfileItemLambda(userState, fragment), true), 3)
        addLazyItem(lazyScope, null, b_2.c(-388913459, UserProfileLazyItem(userState, fragment), true), 3)
        addLazyItem(lazyScope, null, b_2.c(-803961044, PhoneItemContent(userState, fragment), true), 3)
        addLazyItem(lazyScope, null, b_2.c(-1219008629, GenderItem(userState, fragment), true), 3)
        addLazyItem(lazyScope, null, b_2.c(-1634056214, DateOfBirthItem(userState, fragment), true), 3)

        // The flag is read while the list is built, so the password row is added only when support
        // is true. A later change takes effect on the next build.
        if (isPasswordChangeSupport.value) {
            addLazyItem(lazyScope, null, b_2.c(904718794, PasswordChangeItem(fragment), true), 3)
        }

        addLazyItem(lazyScope, null, b_2.c(-2049103799, RefreshUserItem(fragment), true), 3)
    }
}
