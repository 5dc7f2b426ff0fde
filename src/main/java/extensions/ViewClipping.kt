package extensions

import android.view.ViewGroup

/** Lets this group's children, and their own children, draw outside their bounds. */
fun ViewGroup.setChildrenNoClip() {
    clipChildren = false
    for (i in 0 until childCount) (getChildAt(i) as? ViewGroup)?.clipChildren = false
}
