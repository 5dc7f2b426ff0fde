package com.tellefen.android.core.auth

/**
 * Subclass only fixes the type argument to User and adds no members.
 */
class UserAdapter : ne.a_2<User>()
