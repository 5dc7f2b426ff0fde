/*
 * Stateless top-level helpers that pass fixed arguments on to Compose layout, lazy-list, scrolling
 * and runtime objects, plus string builders that join values in argument order. No state is shared
 * between functions, and each call acts only on the objects passed in. The scroll and fling
 * wrappers always use MutatePriority.Default. The lazy-item helpers read a defaultsMask: set bits
 * replace the matching argument with null, and in addLazyItems bit 4 passes o0_2.a instead.
 * measureAndPlace clamps its computed constraints into the incoming ones before measuring.
 */
package app.compose

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.w0_2
import androidx.compose.foundation.layout.b1_2
import androidx.compose.foundation.layout.c1_2
import androidx.compose.foundation.layout.s1_2
import androidx.compose.foundation.lazy.grid.p0_2
import androidx.compose.foundation.lazy.o0_2
import androidx.compose.foundation.lazy.q0_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.m0_2
import androidx.compose.runtime.n2_2
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.b0_2
import androidx.compose.ui.layout.c0_2
import androidx.compose.ui.layout.d0_2
import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.s0_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.c3_2
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrain
import extensions.AndroidExtensions
import kotlin.collections.w_2
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.internal.c_2

/**
 * checkNotNullParameter throws when modifier3 is null and uses valueAsString as the parameter name
 * in the message. That check runs before compose2.f, so f is never reached with a null modifier.
 */
fun requireModifierArgs(valueAsInt: Number, modifier3: Modifier?, valueAsString: String, compose2: h_2, changed0001: Int) {
    valueAsInt.toInt()
    Intrinsics.checkNotNullParameter(modifier3, valueAsString)
    compose2.f(changed0001)
}

/**
 * The priority is fixed at Default, so callers cannot choose UserInput or PreventUserInput here.
 * The suspended result of c is returned unchanged.
 */
suspend fun scrollWithDefaultPriority(scrollable1: w0_2, block11: Function2<Any?, Any?, Any?>): Any? {
    return scrollable1.c(MutatePriority.Default, block11)
}

/**
 * Codes 1 to 8 map to names. Any other code, including 0 or a negative value, returns the
 * four-letter text "null" rather than a null reference. For example, 4 gives "LEFT" and 9 gives
 * "null".
 */
fun alignmentName(alignTest: Int): String {
    when(alignTest)
   {
       1 -> {
           return "UNKNOWN"
       }
       2 -> {
           return "HORIZONTAL_DIMENSION"
       }
       3 -> {
           return "VERTICAL_DIMENSION"
       }
       4 -> {
           return "LEFT"
       }
       5 -> {
           return "RIGHT"
       }
       6 -> {
           return "TOP"
       }
       7 -> {
           return "BOTTOM"
       }
       8 -> {
           return "BASELINE"
       }
       else -> {
           return "null"
       }
    }
}


/**
 * The third argument to b is always true, so callers cannot pass false through this helper.
 */
fun weightModifier(receiver: s1_2, modifier2: Modifier, weight2: Float): Modifier {
    return receiver.b(modifier2, weight2, true)
}

/*
Measures the content within the incoming constraints and lays it out at its own size
*/
fun measureAndPlace(receiver: c1_2, measureScope: f0_2, measurable8: b0_2, testConstraints: Constraints): d0_2 {
    // receiver.A derives content constraints from the scope, the child and the incoming
    // constraints.
    val contentConstraints: Constraints = receiver.A(measureScope, measurable8, testConstraints)
    // j0 runs after A and before the child is measured.
    receiver.j0()
    // constrain coerces the content constraints into testConstraints. For example, a content
    // maximum width of 150 under an incoming maximum of 100 is measured at a maximum of 100.
    val placeable2: s0_2 = measurable8.f(testConstraints.constrain(contentConstraints))
    val placeable: Int = placeable2.a_5
    val testHeight: Int = placeable2.d_4
    return measureScope.H(placeable, testHeight, w_2.a, b1_2(placeable2))
}

/**
 * A stiffness of 400 equals Spring.StiffnessMediumLow. The damping ratio stays at the default of
 * 1, so the spring does not bounce, and movement under IntOffset.VisibilityThreshold counts as
 * settled.
 */
fun withPlacementSpring(listItemPlacementScope: androidx.compose.foundation.lazy.g_2, modifier8: Modifier): Modifier {
    return listItemPlacementScope.a(modifier8, spring(stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold))
}

/**
 * This is the fling counterpart of scrollWithDefaultPriority and is likewise pinned to
 * MutatePriority.Default.
 */
suspend fun flingWithDefaultPriority(flingScroller: androidx.compose.foundation.gestures.d0_2, block10: Function2<Any?, Any?, Any?>): Any? {
    return flingScroller.b(MutatePriority.Default, block10)
}

fun addLazyItem(grid: q0_2, key: Any?, block22: a_2, defaultsMask: Int): Unit {
    // Bit 1 of defaultsMask drops the key: mask 1 passes null, and mask 0 passes key. The second
    // argument to a is always null.
    return grid.a(if (defaultsMask and 1 != 0) null else key, (null), block22)
}

fun addLazyItemWithKey(grid8: p0_2, key: Any?, composableLambdaTest1: Function1<Any?, Any?>?, composableLambdaTest: a_2, defaultsMask: Int): Unit {
    // Bit 1 drops the key and bit 2 drops composableLambdaTest1. For example, mask 3 passes null
    // for both, and the third argument is always null.
    return grid8.a(
        if (defaultsMask and 1 != 0) null else key,
        if (defaultsMask and 2 != 0) null else composableLambdaTest1,
        null,
        composableLambdaTest
    )
}

fun addLazyItems(grid30: q0_2, num1: Int, key: Function1<Any?, Any?>?, contentFunction4: a_2, defaultsMask: Int): Unit {
    // Bit 1 is not checked, so num1 always passes through. Bit 2 nulls the key, and bit 4 chooses
    // o0_2.a over null. For example, mask 6 passes a null key together with o0_2.a.
    return grid30.d(
        num1,
        if (defaultsMask and 2 != 0) null else key,
        if (defaultsMask and 4 != 0) o0_2.a else null,
        contentFunction4
    )
}

fun hashFloatField(floatField1: Float, intField2: Int, intField3: Int): Int {
    // floatToIntBits makes 0.0f and -0.0f hash differently and collapses every NaN to a single
    // value. Int overflow wraps silently: with 1.0f (bits 1065353216), intField2 0 and intField3
    // 31, the result is -1333788672. The result is 0 whenever intField3 is 0.
    return intField3 * (java.lang.Float.floatToIntBits(floatField1) + intField2)
}

fun rememberScope(cPool: c_2, composeLocal: h_2): m0_2 {
    // The same m0_2 instance that is handed to composeLocal.w is the one returned.
    val scope = m0_2((cPool))
    composeLocal.w(scope)
    return scope
}

fun rememberNestedState(
    parent1: i_2,
    measurePolicy9: c0_2,
    reaction5: g_2.a_2.c,
    markSubject2: i_2, constraints9: Density,
    flow8: g_2.a_2.a,
    unused: i_2,
    receiver7: LayoutDirection,
    callback4: g_2.a_2.b,
    receiver1: i_2,
    platformHost1: c3_2,
    layoutNodeRef: g_2.a_2.e,
    parameters2: i_2): n2_2<i_2> {
    // The four set calls run in argument order, and each pairs an i_2 with a value and a g_2.a_2
    // object.
    AndroidExtensions.set(parent1, (measurePolicy9), reaction5)
    AndroidExtensions.set(markSubject2, (constraints9), flow8)
    AndroidExtensions.set(unused, (receiver7), callback4)
    AndroidExtensions.set(receiver1, (platformHost1), layoutNodeRef)
    // i is invoked only on parent1, after all four sets. The returned n2_2 wraps parameters2, not
    // any of the updated objects.
    parent1.i()
    return n2_2(parameters2)
}

/**
 * This is the single-pair form of rememberNestedState: one set call, then i on the same
 * markSubject1.
 */
fun rememberNodeState(markSubject1: i_2, measureReactionTest: c3_2, nodeReaction: g_2.a_2.e, measureSubject8: i_2): n2_2<i_2> {
    AndroidExtensions.set(markSubject1, (measureReactionTest), nodeReaction)
    markSubject1.i()
    return n2_2(measureSubject8)
}

fun concatWithFloat(unused: String, floatTest1: Float, unused2: String): String {
    // StringBuilder.append(float) uses Float.toString, so ("w=", 2f, "px") gives "w=2.0px".
    return StringBuilder(unused).append(floatTest1).append(unused2).toString()
}

fun concatWithInt(unused: String, nodeTest2: Int, str2: String): String {
    return StringBuilder(unused).append(nodeTest2).append(str2).toString()
}

fun concatWithInts(unused: String, nodeIntTest: Int, unused2: String, nodeIntTest2: Int): String {
    // Values are joined with no separators beyond the given strings, so ("x", 3, "y", 4) gives
    // "x3y4".
    return StringBuilder(unused).append(nodeIntTest).append(unused2).append(nodeIntTest2).toString()
}

fun concatMixed(unused: String, nodeTest2: Int, coordinatorTest1: String, coordinatorTest2: Int, unused2: String): String {
    return StringBuilder(unused).append(nodeTest2).append(coordinatorTest1).append(coordinatorTest2).append(unused2).toString()
}

fun concatStrings(unused: String, unused2: String, unused3: String): String {
    return StringBuilder(unused).append(unused2).append(unused3).toString()
}

fun appendFloatChar(coordinatorTest2: StringBuilder, nodeTest: Float, unused: Char): String {
    // This appends to the caller's builder and returns a snapshot. The builder keeps its content,
    // so repeated calls accumulate: a builder holding "a" with 1.5f and ';' gives "a1.5;".
    coordinatorTest2.append(nodeTest)
    coordinatorTest2.append(unused)
    return coordinatorTest2.toString()
}

fun appendIntChar(coordinatorTest: StringBuilder, valueAsFloat: Int, unused: Char): String {
    coordinatorTest.append(valueAsFloat)
    coordinatorTest.append(unused)
    return coordinatorTest.toString()
}

fun appendStrings(stringBuilderTest: StringBuilder, unused: String, unused2: String): String {
    stringBuilderTest.append(unused)
    stringBuilderTest.append(unused2)
    return stringBuilderTest.toString()
}

fun appendBoolChar(valueAsBool: StringBuilder, valueAsInt: Boolean, unused: Char): String {
    // A Boolean appends as "true" or "false", so a builder holding "a" with true and ';' gives
    // "atrue;".
    valueAsBool.append(valueAsInt)
    valueAsBool.append(unused)
    return valueAsBool.toString()
}

fun buildPrefix(px2: String, sp2: Int, pct2: String): StringBuilder {
    // This returns the builder rather than a String, so callers can keep appending before calling
    // toString.
    return StringBuilder(px2).append(sp2).append(pct2)
}

fun buildPrefixMixed(unused: String, mixedTest1: Int, mixedString: String, mixedTest2: Int, unused2: String): StringBuilder {
    return StringBuilder(unused).append(mixedTest1).append(mixedString).append(mixedTest2).append(unused2)
}

fun buildPrefixStrings(valueAsBool: String, coordinatorTest1: String, coordinatorTest2: String): StringBuilder {
    return StringBuilder(valueAsBool).append(coordinatorTest1).append(coordinatorTest2)
}

fun placeholder() {
}

fun restoreStateWithInts(
    index: Int,
    viewModels5: a_2,
    slotChanges4: n2_2<*>,
    slotRule: h_2,
    int3: Int,
    boolTest: Int
): Unit {
    // V receives index as its third argument. The two f calls then follow in order, int3 before
    // boolTest.
    viewModels5.V(slotChanges4, slotRule, (index))
    slotRule.f(int3)
    slotRule.f(boolTest)
}

fun restoreStateWithInt(
    layoutFactory: Int,
    valueAsString: a_2,
    slotChanges: n2_2<*>,
    slotRule: i_2,
    int2: Int
): Unit {
    // This is the one-int variant of restoreStateWithInts: V first, then a single f call.
    valueAsString.V(slotChanges, slotRule, (layoutFactory))
    slotRule.f(int2)
}

fun updateBooleans(slotRules: i_2, bool2: Boolean, compose9: Boolean, boolTest1: Boolean, content11: Boolean) {
    // The four values reach V in argument order.
    slotRules.V(bool2)
    slotRules.V(compose9)
    slotRules.V(boolTest1)
    slotRules.V(content11)
}
