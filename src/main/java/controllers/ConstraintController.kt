/*
 * Tracks which work specs depend on one constraint and reports whether that constraint is met.
 * replace() keeps the specs a subclass accepts through hasConstraint, subscribes to the shared
 * tracker while any remain, and pushes the tracker's state. Tracker updates arrive through
 * onConstraintChanged, which stores the value and tells the listener through notifyListener,
 * judged by the subclass's isConstrained.
 */
package controllers

import androidx.work.q_2
import constraints.ConstraintListener
import model.WorkSpec
import trackers.ConstraintTracker
import trackers.LogTag

abstract class ConstraintController<T>(val tracker: ConstraintTracker<T>) : ConstraintListener<T> {
    /**
     * Last value from the tracker; it stays null until the first update, and null counts as not
     * met.
     */
    var currentValue: T? = null
    var listener: Listener? = null
    /**
     * Filled only by replace; while it is empty every notification is skipped.
     */
    val matchingWorkSpecs: ArrayList<WorkSpec?> = ArrayList<WorkSpec?>()
    val matchingWorkSpecIds: ArrayList<String?> = ArrayList<String?>()

    override fun onConstraintChanged(newValue: T) {
        this.currentValue = newValue
        notifyListener(this.listener, newValue)
    }

    fun replace(workSpecs: Collection<WorkSpec?>) {
        // Both lists are rebuilt from scratch, so a spec left out of this call is dropped.
        this.matchingWorkSpecs.clear()
        this.matchingWorkSpecIds.clear()

        val matchingWorkSpecs = this.matchingWorkSpecs
        for (spec in workSpecs) {
            if (hasConstraint(spec)) {
                matchingWorkSpecs.add(spec)
            }
        }

        val matchingWorkSpecIds = this.matchingWorkSpecIds
        // Ids follow the same order as the kept specs.
        for (spec: WorkSpec? in matchingWorkSpecs) {
            matchingWorkSpecIds.add(spec!!.id)
        }

        // With no matching spec the controller unsubscribes; with some, it joins the tracker's
        // listener set under the tracker lock.
        if (this.matchingWorkSpecs.isEmpty()) {
            this.tracker.removeListener(this)
        } else {
            val tracker: ConstraintTracker<T> = this.tracker
            synchronized(tracker.lock) {
                // add returns false when already subscribed, so a repeat replace neither restarts
                // the tracker nor re-reads its state.
                if (tracker.listeners.add(this)) {
                    // The first listener starts the tracker with a fresh state.
                    if (tracker.listeners.size == 1) {
                        tracker.currentState = tracker.readState()
                        q_2.d().a(LogTag.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.currentState)
                        tracker.startTracking()
                    }
                    // Seeds this controller with the tracker's state; this also notifies the
                    // listener while the lock is still held.
                    onConstraintChanged(tracker.currentState)
                }
            }
        }

        // Notifies again with the stored value, so a listener hears the result even when already
        // subscribed; a newly subscribed controller reports twice.
        notifyListener(this.listener, this.currentValue)
    }

    fun notifyListener(listener: Listener?, value: T?) {
        if (this.matchingWorkSpecs.isEmpty() || listener == null) {
            return
        }

        // Example: a null value, or one isConstrained accepts, reports not met; only a non-null
        // value it rejects reports met.
        if (value == null || isConstrained(value)) {
            listener.onConstraintNotMet(this.matchingWorkSpecs)
        } else {
            listener.onConstraintMet(this.matchingWorkSpecs)
        }
    }

    abstract fun hasConstraint(workSpec: WorkSpec?): Boolean
    abstract fun isConstrained(value: T): Boolean

    interface Listener {
        fun onConstraintMet(workSpecs: ArrayList<WorkSpec?>)
        fun onConstraintNotMet(workSpecs: ArrayList<WorkSpec?>)
    }
}
