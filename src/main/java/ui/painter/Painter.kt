package ui.painter

import androidx.compose.ui.graphics.g_2
import androidx.compose.ui.graphics.w_2
import e0.f
import v0.l_2

/**
 * Base class for objects that draw themselves into a drawing scope and report an intrinsic size.
 */
abstract class Painter {

    var paint: g_2? = null
    var autoMirror: Boolean = false

    private var alpha: Float = 1.0f
    private var colorFilter: w_2? = null
    var layoutDirection: l_2 = l_2.Ltr

    abstract val intrinsicSize: Long
    protected abstract fun draw(drawScope: f)

    /**
     * Return true if this subclass applied the alpha itself; the default applies nothing.
     */
    protected open fun setAlpha(alpha: Float): Boolean {
        return false
    }

    /**
     * Same contract as setAlpha, for a color filter.
     */
    protected open fun setColorFilter(colorFilter: w_2?): Boolean {
        return false
    }

    /**
     * The default ignores the layout direction.
     */
    protected open fun applyLayoutDirection(layoutDirection: l_2) {
        // No-op by default
    }
}
