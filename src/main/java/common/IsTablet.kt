package common

import android.content.Context
import com.neetcare.neetquestion.R

/** Whether the device is a tablet (the bool resource isTablet). */
fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.isTablet)
