package com.tellefen.app.common

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** Fills the whole draw area with a linear gradient of [colors] running at [angle] degrees. */
class BehindGradientDrawer(private val colors: List<Color>) : (DrawScope) -> Unit {

    private val angle = 45f

    override fun invoke(drawScope: DrawScope) {
        // Degrees to radians: 45 gives about 0.785, so vx and vy are both about 0.707.
        val radian = angle / 180 * PI
        val vx = cos(radian).toFloat()
        val vy = sin(radian).toFloat()
        val widthSquared = drawScope.size.width.pow(2)
        val heightSquared = drawScope.size.height.pow(2)
        // Half the diagonal, so the gradient spans the whole area at any angle. For 300 by 400:
        // 90000 + 160000 = 250000, root 500, radius 250.
        val radius = sqrt(widthSquared + heightSquared) / 2f
        // With radius 250, the offset is about (176.8, 176.8).
        val middle = drawScope.center + Offset(vx * radius, vy * radius)
        // End point clamped into the area, y measured from the bottom edge
        val endX = middle.x.coerceAtLeast(0f).coerceAtMost(drawScope.size.width)
        val endY = drawScope.size.height -
            middle.y.coerceAtLeast(0f).coerceAtMost(drawScope.size.height)
        val end = Offset(endX, endY)
        // Start point mirrors the end point through the centre of the area
        val start = Offset(drawScope.size.width, drawScope.size.height) - end
        val brush = Brush.linearGradient(colors, start, end, TileMode.Clamp)
        drawScope.drawRect(brush, size = drawScope.size)
    }
}
