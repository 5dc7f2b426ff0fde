/*
 * Draws a single color, held as a Long, through e_2.k, applying the stored opacity and color
 * filter each time. Its intrinsic size is the fixed value f.c, and equality and hashing depend on
 * the color alone.
 */
package ui.painter

import androidx.compose.ui.graphics.v_2
import androidx.compose.ui.graphics.w_2
import c0.f
import e0.e_2

/**
 * [Painter] implementation which draws a solid color
 */
class ColorPainter (private val color: Long) : Painter() {

    private var opacity: Float = 1.0f
    private var tint: w_2? = null

    override val intrinsicSize: Long = f.c

    override fun setAlpha(alpha: Float): Boolean {
        opacity = alpha
        return true
    }

    override fun setColorFilter(colorFilter: w_2?): Boolean {
        tint = colorFilter
        return true
    }

    override fun draw(drawScope: e0.f) {
        e_2.k(drawScope, color, 0L, 0L, opacity, tint, 86)
    }

    /**
     * Only the color is compared, so painters with different opacity or tint are still equal,
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPainter) return false

        if (!v_2.c(color, other.color)) return false

        return true
    }

    override fun hashCode(): Int {
        return gg.k_2.d(color)
    }

    override fun toString(): String {
        return "ColorPainter(color=${v_2.i(color)})"
    }
}
