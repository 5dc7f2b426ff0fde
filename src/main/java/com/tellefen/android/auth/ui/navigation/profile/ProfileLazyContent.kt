/*
 * Builds the profile lazy list in a fixed order. A header and several user rows come first, all
 * sharing one user state and the fragment. An optional password-change button follows, then the
 * RefreshUserItem button last.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.tellefen.android.core.auth.User

class ProfileLazyContent : (LazyListScope) -> Unit {
    private val userState: State<User?>
    private val fragment: UserProfileFragment
    private val isPasswordChangeSupport: State<Boolean>

    constructor(
        userState: State<User?>,
        fragment: UserProfileFragment,
        isPasswordChangeSupport: State<Boolean>
    ) {
        this.userState = userState
        this.fragment = fragment
        this.isPasswordChangeSupport = isPasswordChangeSupport
    }

    override fun invoke(p1: LazyListScope) {
        val lazyScope = p1

        // The order of these item calls is the on-screen order. Each item creates a new helper and
        // invokes it inside the item's LazyItemScope through with.
        lazyScope.item { ProfileHeaderItem(fragment, userState) }
        lazyScope.item { with(ProfileItemLambda(fragment, userState)) { invoke() } }
        lazyScope.item { with(UserProfileLazyItem(userState, fragment)) { invoke() } }
        lazyScope.item { with(PhoneItemContent(userState, fragment)) { invoke() } }
        lazyScope.item { with(GenderItem(userState, fragment)) { invoke() } }
        lazyScope.item { with(DateOfBirthItem(userState, fragment)) { invoke() } }

        // The password-change item is added only when the support flag is true at the time the
        // list is built.
        if (isPasswordChangeSupport.value) {
            lazyScope.item { with(PasswordChangeItem(fragment)) { invoke() } }
        }

        lazyScope.item { with(RefreshUserItem(fragment)) { invoke() } }
    }
}
