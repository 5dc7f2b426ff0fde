/*
 * Maps a gender radio selection to "male", "female" or "other" and saves it through updateGender
 * in a coroutine tied to the fragment's view lifecycle, which cancels it when the view is
 * destroyed.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.widget.RadioGroup
import androidx.lifecycle.lifecycleScope
import com.neetcare.neetquestion.R
import kotlinx.coroutines.launch

class GenderCheckedListener(
    private val fragment: UserProfileUpdateGenderFragment
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any other id, including -1 for a cleared group, gives "other".
        val gender = when (checkedId) {
            R.id.genderMale -> "male"
            R.id.genderFemale -> "female"
            else -> "other"
        }

        // Update gender via coroutine
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            updateGender(gender, fragment)
        }
    }
}
