/*
 * Lets the user pick a gender from an XML radio group. The binding lives from onViewCreated to
 * onDestroyView. Each emission of the session user checks the matching button and then installs
 * GenderCheckedListener.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.tellefen.android.auth.AuthSession
import com.neetcare.neetquestion.R
import databinding.AuthFragmentUserProfileUpdateGenderBinding

class UserProfileUpdateGenderFragment : Fragment(R.layout.auth_fragment_user_profile_update_gender) {
    private var binding: AuthFragmentUserProfileUpdateGenderBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive its view; any later binding?. calls then do
        // nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = AuthFragmentUserProfileUpdateGenderBinding.bind(view)
        AuthSession.userLiveData.observe(viewLifecycleOwner) {
            it?.gender?.let { gender ->
                // Any stored value other than "male" or "female" selects "others".
                binding?.genderGroup?.check(
                    when (gender) {
                        "male" -> R.id.genderMale
                        "female" -> R.id.genderFemale
                        else -> R.id.genderOthers
                    }
                )
            }
            // Set after check on every emission, even for a null user or gender; on later
            // emissions the previous listener is already attached when check runs.
            binding?.genderGroup?.setOnCheckedChangeListener(GenderCheckedListener(this@UserProfileUpdateGenderFragment))
        }
    }
}
