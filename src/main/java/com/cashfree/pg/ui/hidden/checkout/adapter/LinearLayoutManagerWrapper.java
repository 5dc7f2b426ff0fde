/*
 * Provides a vertical, non-reversed linear layout manager for the checkout lists, built without a
 * context, whose layout pass is guarded as noted below.
 */
package com.cashfree.pg.ui.hidden.checkout.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper() {
        // The arguments are a null context, VERTICAL orientation and reverseLayout false, so items
        // stack top to bottom in adapter order.
        super(null, LinearLayoutManager.VERTICAL, false);
    }

    // Index errors during layout are logged instead of crashing the list.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
