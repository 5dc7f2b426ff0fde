/*
 * Gathers top-level helpers into one JVM class named u_2. They fall into integer-to-name lookups,
 * small arithmetic transforms, string concatenation shortcuts, view-model lookups through a
 * fragment's activity or an owner, and fixed call sequences on Compose runtime types. None of the
 * functions keeps state between calls. The composer-taking helpers each make their calls in the
 * written order and hand back the value they computed or read.
 */
@file:JvmName("u_2")

package androidx.navigation

import androidx.compose.foundation.layout.d1_2
import androidx.compose.foundation.layout.`e_2$b`
import androidx.compose.foundation.layout.q1_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.runtime.l1_2
import androidx.compose.runtime.n2_2
import androidx.compose.ui.node.`g_2$a_2$e`
import androidx.compose.ui.platform.c3_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import extensions.AndroidExtensions
import extras.CreationExtras
import kotlin.jvm.internal.Intrinsics
import metrics.MetricRecorder
import owners.ViewModelOwner
import perf.PerfLogger
import viewmodels.FragmentViewModelsKt

/**
 * Maps codes 1 to 3 to names; any other code, including 0, yields the four-letter text "null"
 * rather than a null reference.
 */
fun A(value: Int): String {
    return when (value) {
        1 -> "INITIALIZE"
        2 -> "SWITCH_TO_SOURCE_SERVICE"
        3 -> "DECODE_DATA"
        else -> "null"
    }
}

/**
 * Uses chained ifs rather than when, so 1 through 6 map to names and every other value falls
 * through to the text "null".
 */
fun B(value: Int): String {
    if(value == 1) return "INITIALIZE"
    if(value == 2) return "RESOURCE_CACHE"
    if(value == 3) return "DATA_CACHE"
    if(value == 4) return "SOURCE"
    if(value == 5) return "ENCODE"
    if(value == 6) return "FINISHED"
    return "null"
}

/**
 * Covers codes 1 through 10; an out-of-range code such as 11 returns "null".
 */
fun C(i: Int): String {
    return when (i) {
        1 -> "HEADER"
        2 -> "HEADER_EXTRA_LEN"
        3 -> "HEADER_EXTRA"
        4 -> "HEADER_NAME"
        5 -> "HEADER_COMMENT"
        6 -> "HEADER_CRC"
        7 -> "INITIALIZE_INFLATER"
        8 -> "INFLATING"
        9 -> "INFLATER_NEEDS_INPUT"
        10 -> "TRAILER"
        else -> "null"
    }
}

/**
 * Shifts by origin, scales, then adds offset: value 5, origin 1, scale 2, offset 3 gives (5-1)*2+3
 * = 11.
 */
fun a(value: Float, origin: Float, scale: Float, offset: Float): Float =
    (value - origin) * scale + offset

/**
 * Multiplies before the truncating integer division, so value 7, multiplier 3, divisor 2, offset 1
 * gives 21/2 = 10, then 11. A zero divisor throws ArithmeticException, and a large product wraps
 * around in Int before dividing.
 */
fun b(value: Int, multiplier: Int, divisor: Int, offset: Int): Int =
    value * multiplier / divisor + offset

/**
 * Passes the new d1_2 to modifier.N and returns that same instance.
 */
fun c(fraction: Float, matchParentSize: Boolean, modifier: androidx.compose.ui.f.a_2): d1_2 =
    d1_2(fraction, matchParentSize).also { modifier.N(it) }

/**
 * Runs the update before composer.i() and returns a fresh n2_2 over updaterComposer, not over
 * composer.
 */
fun d(
    composer: androidx.compose.runtime.h_2,
    value: c3_2,
    setter: `g_2$a_2$e`,
    updaterComposer: androidx.compose.runtime.h_2
): n2_2<Any?> {
    AndroidExtensions.update(composer, value, setter)
    composer.i()
    return n2_2(updaterComposer)
}

/**
 * Invokes content first, then composer.f with key, and only then derives the result from modifier.
 */
fun e(
    changed: Int,
    content: androidx.compose.runtime.internal.a_2,
    updater: n2_2<*>,
    composer: androidx.compose.runtime.h_2,
    key: Int,
    modifier: androidx.compose.ui.f.a_2
): androidx.compose.ui.f {
    content.V(updater, composer, changed)
    composer.f(key)
    return x1_2.f(modifier)
}

/**
 * Builds the arrangement from space before the first composer.f call, then brackets the
 * measure-policy lookup between the key and nextKey calls.
 */
fun f(
    space: Float,
    composer: androidx.compose.runtime.h_2,
    key: Int,
    alignment: androidx.compose.ui.b_2.a_2,
    layoutComposer: androidx.compose.runtime.h_2,
    nextKey: Int
): androidx.compose.ui.layout.c0_2 {
    val arrangement: androidx.compose.foundation.layout.e_2.h_2 = androidx.compose.foundation.layout.e_2.g(space)
    composer.f(key)
    val measurePolicy = androidx.compose.foundation.layout.r_2.a(arrangement, alignment, layoutComposer)
    composer.f(nextKey)
    return measurePolicy
}

/**
 * Follows the same steps as f but resolves the policy through q1_2 with a b_3 alignment.
 */
fun g(
    space: Float,
    composer: androidx.compose.runtime.h_2,
    key: Int,
    alignment: androidx.compose.ui.b_2.b_3,
    layoutComposer: androidx.compose.runtime.h_2,
    nextKey: Int
): androidx.compose.ui.layout.c0_2 {
    val arrangement: androidx.compose.foundation.layout.e_2.h_2 = androidx.compose.foundation.layout.e_2.g(space)
    composer.f(key)
    val measurePolicy = q1_2.a(arrangement, alignment, layoutComposer)
    composer.f(nextKey)
    return measurePolicy
}

/**
 * Same bracketing as f, but takes an arrangement already built instead of a spacing value.
 */
fun h(
    composer: androidx.compose.runtime.h_2,
    key: Int,
    arrangement: `e_2$b`,
    alignment: androidx.compose.ui.b_2.a_2,
    layoutComposer: androidx.compose.runtime.h_2,
    nextKey: Int
): androidx.compose.ui.layout.c0_2 {
    composer.f(key)
    val measurePolicy = androidx.compose.foundation.layout.r_2.a(arrangement, alignment, layoutComposer)
    composer.f(nextKey)
    return measurePolicy
}

fun i(
    composer: androidx.compose.runtime.h_2,
    key: Int,
    arrangement: androidx.compose.foundation.layout.e_2.h_2,
    alignment: androidx.compose.ui.b_2.b_3,
    layoutComposer: androidx.compose.runtime.h_2,
    nextKey: Int
): androidx.compose.ui.layout.c0_2 {
    composer.f(key)
    val measurePolicy = q1_2.a(arrangement, alignment, layoutComposer)
    composer.f(nextKey)
    return measurePolicy
}

/**
 * Reads from the hosting activity; requireActivity throws IllegalStateException when the fragment
 * has no activity, and a null factory throws NullPointerException carrying message.
 */
fun j(fragment: Fragment, message: String): ViewModelProvider.Factory {
    val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
    Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, message)
    return defaultViewModelProviderFactory
}

fun k(fragment: Fragment, message: String): ViewModelStore {
    val viewModelStore = fragment.requireActivity().viewModelStore
    Intrinsics.checkNotNullExpressionValue(viewModelStore, message)
    return viewModelStore
}

/**
 * Resolves the store through ownerOf rather than a fragment's activity.
 */
fun l(owner: ViewModelOwner, message: String): ViewModelStore {
    val viewModelStore = FragmentViewModelsKt.ownerOf(owner).viewModelStore
    Intrinsics.checkNotNullExpressionValue(viewModelStore, message)
    return viewModelStore
}

/**
 * Same call order as e, but returns the current state value.
 */
fun m(
    changed: Int,
    content: androidx.compose.runtime.internal.a_2,
    updater: n2_2<*>,
    composer: androidx.compose.runtime.h_2,
    key: Int,
    state: l1_2<*>
): Any? {
    content.V(updater, composer, changed)
    composer.f(key)
    return state.value
}

/**
 * Appends the decimal form of other, so "id=".n(42) gives "id=42".
 */
fun String.n(other: Long): String = this + other

fun String.o(other: String): String = this + other

/**
 * Returns a StringBuilder so callers can keep appending.
 */
fun String.p(other1: String, other2: String, other3: String, other4: String): StringBuilder =
    StringBuilder(this + other1).append(other2).append(other3).append(other4)

/**
 * Same activity-based lookup and null check as j, for creation extras.
 */
fun q(fragment: Fragment, message: String): CreationExtras {
    val defaultViewModelCreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, message)
    return defaultViewModelCreationExtras
}

fun r() {}

/**
 * Calls composer.C, then D, then C three more times, in that order.
 */
fun s(composer: androidx.compose.runtime.h_2) {
    composer.C()
    composer.D()
    composer.C()
    composer.C()
    composer.C()
}

/**
 * Records value.a() on the first recorder before logging the second one.
 */
fun t(value: com.google.firebase.perf.util.l_2, component: MetricRecorder, component2: MetricRecorder) {
    component.recordTime(value.a())
    PerfLogger.log(component2)
}

fun u() {}

/**
 * Unlike the other lookups, any code other than 1 or 2 throws NullPointerException.
 */
fun v(i: Int): String {
    return when (i) {
        1 -> "POST"
        2 -> "GET"
        else -> throw NullPointerException()
    }
}

/**
 * Codes 1 to 6 map to names; anything else gives "null".
 */
fun w(i: Int): String {
    return when (i) {
        1 -> "NOT_REQUIRED"
        2 -> "CONNECTED"
        3 -> "UNMETERED"
        4 -> "NOT_ROAMING"
        5 -> "METERED"
        6 -> "TEMPORARILY_UNMETERED"
        else -> "null"
    }
}

/**
 * Codes 1 to 4 map to names; others give "null".
 */
fun x(i: Int): String {
    return when (i) {
        1 -> "IDLE"
        2 -> "QUEUING"
        3 -> "QUEUED"
        4 -> "RUNNING"
        else -> "null"
    }
}

/**
 * Only codes 1 and 2 have names.
 */
fun y(i: Int): String {
    return when (i) {
        1 -> "TLS"
        2 -> "PLAINTEXT"
        else -> "null"
    }
}

/**
 * Codes other than 1 and 2 return "null".
 */
fun z(i: Int): String {
    if(i == 1) return "INBOUND"
    if(i == 2) return "OUTBOUND"
    return "null"
}
