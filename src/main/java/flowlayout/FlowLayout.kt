/*
 * Places visible children in rows from the left, starting a new row when the next child would pass
 * the inner width. onMeasure and onLayout make the same wrapping walk: the first measures the
 * children and adds up the rows into the view's size, and the second places each child at its
 * measured size. The spacing setters request a new layout so that both passes run again.
 */
package flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Lays its children out left to right, wrapping to a new row when a row is full.
 */
class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    private var childSpacing = 0
    private var rowSpacing = 0f

    fun setChildSpacing(spacing: Int) {
        childSpacing = spacing
        requestLayout()
    }

    fun setRowSpacing(spacing: Float) {
        rowSpacing = spacing
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With no width limit nothing wraps, and all children share one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else widthSize - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 test keeps a child that is wider than the row on a row of its own, instead
            // of leaving an empty row before it.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                y += rowHeight + rowSpacing.toInt()
                x = 0
                rowHeight = 0
            }
            x += child.measuredWidth + childSpacing
            // Trailing spacing is left out: widths 40 and 30 with spacing 8 give x = 86 and
            // usedWidth = 78.
            usedWidth = maxOf(usedWidth, x - childSpacing)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else usedWidth + paddingLeft + paddingRight
        setMeasuredDimension(width, resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // Uses the same wrap rule as onMeasure, with the width taken from the bounds this view
            // was given.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                y += rowHeight + rowSpacing.toInt()
                x = 0
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + childSpacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
