package semantics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import kotlin.math.abs

// ─── Collection orientation ─────────────────────────────────────────────────
// Compares the horizontal and vertical distances between consecutive node centers.

/**
 * Returns true when the summed horizontal distance between consecutive node centers
 * is greater than the summed vertical distance.
 * Collections with fewer than two nodes always return true.
 */
internal fun isClusterCompact(nodes: ArrayList<SemanticsNode>): Boolean {
    // Zero or one node gives no spread to compare, so it counts as horizontal.
    if (nodes.size < 2) return true

    // There is one delta per consecutive pair, so n nodes give n-1 deltas. Positions (0,0),
    // (100,10), (200,0) give (100,10) and (100,10).
    val deltas: List<Offset> = when {
        nodes.size == 0 || nodes.size == 1 -> listOf()
        else -> {
            val accumulator = mutableListOf<Offset>()
            var prev = nodes[0]
            for (i in 0 until nodes.lastIndex) {
                val curr = nodes[i + 1]
                accumulator.add(
                    Offset(
                        abs(prev.d().b().x - curr.d().b().x),
                        abs(prev.d().b().y - curr.d().b().y),
                    ),
                )
                prev = curr
            }
            accumulator
        }
    }

    val totalSpread: Offset = if (deltas.size == 1) {
        deltas.first()
    } else {
        if (deltas.isEmpty()) {
            throw UnsupportedOperationException("Empty collection can't be reduced.")
        }
        var sum: Offset = deltas.first()
        for (i in 1..deltas.lastIndex) {
            sum += deltas[i]
        }
        sum
    }

    // Strict comparison, so equal spreads count as vertical. The sum (200,20) from the example
    // returns true.
    return totalSpread.y < totalSpread.x
}

/**
 * True when the node carries either of the two properties the collection appliers read.
 */
internal fun hasScrollAxis(node: SemanticsNode): Boolean {
    return node.config.getOrNull(SemanticsProperties.f_3) != null ||
        node.config.getOrNull(SemanticsProperties.e_4) != null
}

// ─── Collection info applier ────────────────────────────────────────────────
// Fills in the node's CollectionInfo, either from the node's own value or
// from the orientation of its selectable children.

internal fun applyCollectionInfo(
    builder: AccessibilityNodeInfoCompat,
    pivot: SemanticsNode,
) {
    // The node's own value wins, and its a and b go in as the row and column counts.
    val collectionInfo = pivot.config.getOrNull(SemanticsProperties.f_3)
    if (collectionInfo != null) {
        builder.setCollectionInfo(
            AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(collectionInfo.a, collectionInfo.b, 0)
        )
        return
    }

    // Gather children that carry the Selected property
    val gridCandidates = arrayListOf<SemanticsNode>()
    // Children count only under an e_4 parent. Otherwise no collection info is set.
    if (pivot.config.getOrNull(SemanticsProperties.e_4) != null) {
        for (child in pivot.children) {
            if (child.config.contains(SemanticsProperties.Selected)) {
                gridCandidates.add(child)
            }
        }
    }

    if (gridCandidates.isEmpty()) return

    val compactLayout = isClusterCompact(gridCandidates)
    // Horizontal means one row of N columns, otherwise N rows of one column. Three side-by-side
    // chips give 1×3.
    val rowCount = if (compactLayout) 1 else gridCandidates.size
    val colCount = if (compactLayout) gridCandidates.size else 1

    builder.setCollectionInfo(
        AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(rowCount, colCount, 0)
    )
}

// ─── Collection item info applier ───────────────────────────────────────────
// Two responsibilities:
//  1. item info with zero coordinates when the node has its own item value
//  2. row/column index derived from the node's position among its parent's
//     selectable children

internal fun applySelectionInfo(
    builder: AccessibilityNodeInfoCompat,
    pivot: SemanticsNode,
) {
    // ── 1. Node's own item value ────────────────────────────────────────
    if (pivot.config.getOrNull(SemanticsProperties.g_4) != null) {
        // A missing Selected reads as not selected.
        val isSelected = pivot.config.getOrElse(SemanticsProperties.Selected) { false }
        // If step 2 also applies, its item info replaces this one.
        builder.setCollectionItemInfo(
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 0, 0, 0, false, isSelected)
        )
    }

    // ── 2. Derive row/col from parent ───────────────────────────────────
    val mother = pivot.parent ?: return
    if (mother.config.getOrNull(SemanticsProperties.e_4) == null) return

    // A negative count in the parent's own info stops derivation.
    if (mother.config.getOrNull(SemanticsProperties.f_3).let { info ->
            if (info != null) (info.a < 0 || info.b < 0) else false
        }
    ) {
        return
    }
    if (!pivot.config.contains(SemanticsProperties.Selected)) return

    val siblings = arrayListOf<SemanticsNode>()
    // The index is the number of selectable siblings with a smaller c.P. It becomes the column
    // when horizontal and the row otherwise, matching applyCollectionInfo. The third of three
    // side-by-side chips gets row 0, column 2.
    var priorSiblings = 0
    for (sibling in mother.children) {
        if (sibling.config.contains(SemanticsProperties.Selected)) {
            siblings.add(sibling)
            // count selectable siblings ordered before this node
            if (sibling.c.P < pivot.c.P) priorSiblings++
        }
    }

    if (siblings.isEmpty()) return
    val compactLayout = isClusterCompact(siblings)

    val rowIdx = if (compactLayout) 0 else priorSiblings
    val colIdx = if (compactLayout) priorSiblings else 0
    val isSelected = pivot.config.getOrElse(SemanticsProperties.Selected) { false }

    builder.setCollectionItemInfo(
        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(rowIdx, 1, colIdx, 1, false, isSelected)
    )
}
