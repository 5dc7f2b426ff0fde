/*
 * A color space whose components pass through unchanged except for clamping to the range -2 to 2,
 * both when converting and when packing.
 */
package color

class GenericXyzColorSpace : ColorSpace("Generic XYZ", d0.b_2.b, 14) {
    companion object {
        @JvmStatic
        fun clampComponent(x: Float): Float = x.coerceIn(-2.0f, 2.0f)
    }

    override fun getMinValue(component: Int): Float = -2.0f

    override fun getMaxValue(component: Int): Float = 2.0f

    /**
     * Clamps in place and returns the same array, so the caller's array is modified.
     */
    override fun toXyz(v: FloatArray): FloatArray {
        v[0] = clampComponent(v[0])
        v[1] = clampComponent(v[1])
        v[2] = clampComponent(v[2])
        return v
    }

    override fun fromXyz(v: FloatArray): FloatArray {
        v[0] = clampComponent(v[0])
        v[1] = clampComponent(v[1])
        v[2] = clampComponent(v[2])
        return v
    }

    // Packs the clamped x and y bit patterns into one Long, x in the high half.
    override fun toXy(x: Float, y: Float, z: Float): Long {
        val clampedX = clampComponent(x)
        val clampedY = clampComponent(y)
        val high = clampedX.toBits().toLong()
        // The mask stops the sign extension of negative y values from filling the x half; for
        // -1.0f, the bits 0xBF800000 would otherwise set every high bit.
        val low = clampedY.toBits().toLong() and 0x00000000FFFFFFFFL
        return (high shl 32) or low
    }

    override fun toZ(x: Float, y: Float, z: Float): Float = clampComponent(z)

    /**
     * Only the three components are clamped; alpha is passed on unchanged.
     */
    override fun pack(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace): Long =
        bb.d_2.g(
            clampComponent(x),
            clampComponent(y),
            clampComponent(z),
            alpha,
            colorSpace,
        )
}
