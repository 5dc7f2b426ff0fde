package extensions

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * The layout inflater of this parent's context, for inflating its children.
 */
val ViewGroup.inflater: LayoutInflater get() = LayoutInflater.from(context)
