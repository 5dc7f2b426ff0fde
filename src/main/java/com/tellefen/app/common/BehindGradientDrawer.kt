package com.tellefen.app.common

import androidx.compose.ui.graphics.d0_2
import androidx.compose.ui.graphics.v_2
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Fills the whole draw area with a linear gradient of [colors] running at [angle] degrees. */
class BehindGradientDrawer(private val colors: List<v_2>) : (e0.f) -> Unit {

    private val angle = 45f

    override fun invoke(drawScope: e0.f) {
        // Degrees to radians: 45 gives about 0.785, so vx and vy are both about 0.707.
        val radian = angle / 180 * PI
        val vx = cos(radian).toFloat()
        val vy = sin(radian).toFloat()
        val widthSquared = c0.f.e(drawScope.a()).pow(2)
        val heightSquared = c0.f.c(drawScope.a()).pow(2)
        // Half the diagonal, so the gradient spans the whole area at any angle. For 300 by 400:
        // 90000 + 160000 = 250000, root 500, radius 250.
        val radius = sqrt(widthSquared + heightSquared) / 2f
        // With radius 250, the offset is about (176.8, 176.8).
        val middle = c0.c_2.h(drawScope.r0(), sb.b_2.c(vx * radius, vy * radius))
        // End point clamped into the area, y measured from the bottom edge
        val endX = c0.c_2.d(middle).coerceAtLeast(0f).coerceAtMost(c0.f.e(drawScope.a()))
        val endY = c0.f.c(drawScope.a()) -
            c0.c_2.e(middle).coerceAtLeast(0f).coerceAtMost(c0.f.c(drawScope.a()))
        val end = sb.b_2.c(endX, endY)
        // Start point mirrors the end point through the centre of the area
        val start = c0.c_2.g(sb.b_2.c(c0.f.e(drawScope.a()), c0.f.c(drawScope.a())), end)
        val brush = d0_2(colors, start, end, 0)
        e0.e_2.j(drawScope, brush, 0L, drawScope.a(), 0f, null, 122)
    }
}
