/*
 * Draws a rectangular region of an image into the drawing scope, with the region's offset and size
 * each packed into a Long. setAlpha and setColorFilter store the opacity and color filter, which
 * are passed on each draw. Construction rejects a region that has a negative part or is larger
 * than the image. Equality and hashing use the image, offset, size and filter quality, but not
 * opacity or tint.
 */
package ui.painter

import androidx.compose.ui.graphics.b0_2
import androidx.compose.ui.graphics.w_2
import e0.e_2
import e0.f
import v0.h_2
import v0.j_2
import v0.k_2
import yd.b_2

/**
 * [Painter] implementation which allows drawing portions of a [b0_2]
 */
class BitmapPainter constructor(
    private val image: b0_2,
    private val srcOffset: Long = h_2.b,
    private val srcSize: Long = k_2.a(image.b(), image.a())
) : Painter() {

    private var opacity: Float = 1.0f
    private var tint: w_2? = null

    /**
     * Assigned from srcSize in init, so intrinsicSize is computed from the chosen region rather
     * than the whole image.
     */
    private val size: Long
    /**
     * No setter is shown, so it stays 1, which toString reports as "Low".
     */
    private var filterQuality: Int = 1

    override val intrinsicSize: Long
        get() = k_2.b(size)

    override fun setAlpha(alpha: Float): Boolean {
        opacity = alpha
        // Returning true, where the base class returns false, marks the alpha as handled by this
        // painter.
        return true
    }

    override fun setColorFilter(colorFilter: w_2?): Boolean {
        tint = colorFilter
        return true
    }

    /**
     * The destination size is rebuilt from the scope's a() value on every call, so it follows the
     * current scope rather than srcSize.
     */
    override fun draw(drawScope: f) {
        e_2.d(
            drawScope,
            image,
            srcOffset,
            srcSize,
            k_2.a(
                b_2.M(c0.f.e(drawScope.a())),
                b_2.M(c0.f.c(drawScope.a()))
            ),
            opacity,
            tint,
            filterQuality,
            328
        )
    }

    /**
     * Opacity and tint are left out, so painters that differ only in those are equal; hashCode
     * uses the same four fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (!h_2.b(srcOffset, other.srcOffset)) return false
        if (!j_2.a(srcSize, other.srcSize)) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=${h_2.d(srcOffset)}, " +
                "srcSize=${j_2.c(srcSize)}, filterQuality=${
                    when (filterQuality) {
                        0 -> "None"
                        1 -> "Low"
                        2 -> "Medium"
                        3 -> "High"
                        else -> "Unknown"
                    }
                })"
    }

    /**
     * require throws IllegalArgumentException; for example, a size whose upper 32 bits are 120
     * fails when image.b() is 100.
     */
    init {
        // The source rectangle has to lie inside the image
        require(
            (srcOffset shr 32).toInt() >= 0 && h_2.c(srcOffset) >= 0 &&
                    (srcSize shr 32).toInt() >= 0 && j_2.b(srcSize) >= 0 &&
                    (srcSize shr 32).toInt() <= image.b() && j_2.b(srcSize) <= image.a()
        )
        // A val declared without an initializer must be assigned here, after srcSize has passed
        // the check.
        this.size = srcSize
    }
}
