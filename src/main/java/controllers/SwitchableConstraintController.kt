/*
 * Picks one constraint by mode and judges both work specs and tracker values for it. Mode 0 is
 * battery not low, 1 charging, 2 and 3 network types, and any other mode storage not low. Boolean
 * tracker states are negated, while network states are checked through their connection flags.
 */
package controllers

import android.os.Build
import constraints.ConstraintValue
import model.WorkSpec
import trackers.ConstraintTracker
import trackers.TrackerContext

class SwitchableConstraintController : ConstraintController<Any?> {
    /** Selects which constraint this controller checks. */
    val mode: Int

    /**
     * Uses the battery charging tracker and fixes mode 1, the charging check.
     */
    constructor(trackerContext: TrackerContext) : super(trackerContext.batteryChargingTracker as ConstraintTracker<Any?>) {
        this.mode = 1
    }

    /**
     * The tracker's value type must match the mode: Boolean for 0, 1 and modes above 3,
     * ConstraintValue for 2 and 3, or the casts in isConstrained fail.
     */
    constructor(tracker: ConstraintTracker<*>, mode: Int) : super(tracker as ConstraintTracker<Any?>) {
        this.mode = mode
    }

    override fun hasConstraint(workSpec: WorkSpec?): Boolean {
        val mode = this.mode
        val constraints = workSpec!!.constraints
        when (mode) {
            0 -> return constraints.requiresBatteryNotLow
            1 -> return constraints.requiresCharging
            2 -> return constraints.requiredNetworkType == 2
            // Mode 3 accepts network type 3, and from API 30 type 6 as well.
            3 -> if (constraints.requiredNetworkType == 3 || (Build.VERSION.SDK_INT >= 30 && constraints.requiredNetworkType == 6)) {
                return true
            }
            else -> return constraints.requiresStorageNotLow
        }
        // Reached only when mode 3 matches neither network type.
        return false
    }

    override fun isConstrained(value: Any?): Boolean {
        val mode = this.mode
        when (mode) {
            // Example: charging reported as true gives false, so the constraint is met.
            0, 1 -> return invert(value as Boolean)
            2 -> return isValueConstrained(value as ConstraintValue)
            3 -> return isValueConstrained(value as ConstraintValue)
            else -> return invert(value as Boolean)
        }
    }

    /**
     * Mode 2 is met by a connection, which must also be validated from API 26; any other mode is
     * met only by a connected, unmetered one, so connected but metered stays constrained.
     */
    fun isValueConstrained(value: ConstraintValue): Boolean {
        val mode = this.mode
        when (mode) {
            2 -> {
                val isValidated: Boolean
                if (Build.VERSION.SDK_INT >= 26) {
                    isValidated = value.isConnected && value.isValidated
                } else {
                    isValidated = value.isConnected
                }
                return !isValidated
            }
            else -> return !(value.isConnected && !value.isMetered)
        }
    }

    /**
     * Every mode gets the plain negation.
     */
    fun invert(z: Boolean): Boolean {
        val mode = this.mode
        when (mode) {
            0, 1 -> return !z
            else -> return !z
        }
    }
}
