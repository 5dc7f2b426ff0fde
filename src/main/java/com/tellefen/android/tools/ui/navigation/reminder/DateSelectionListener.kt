/*
 * Adapts a (Long?) -> Unit callback to the Material picker's positive-button listener, passing the
 * selection on unchanged.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class DateSelectionListener(val callback: (Long?) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Long?> {
    override fun onPositiveButtonClick(selection: Long?) {
        callback(selection)
    }
}
