/*
 * Shows a bottom sheet asking the user to log in, and closes it once a user is signed in.
 * onCreateView builds a ComposeView that renders LoginRequiredContent with this fragment passed
 * in. onViewCreated runs after it and watches the shared auth user stream, where keepOpen decides
 * whether a login outside the new app flow leaves the sheet up.
 */
package com.tellefen.app.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import app.core.AppConfig
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme
import storage.sharedPreferences

class LoginRequiredDialog : EGBottomSheetDialogFragment() {

    companion object {
        /**
         * Lazy, so the preferences open only on first access; because it sits in the companion,
         * one instance serves every dialog.
         */
        val preferences by lazy {
            sharedPreferences("new-sub-pref")
        }
    }

    // When set, a login does not close the dialog (outside the new app flow).
    var keepOpen = false

    val navController by lazy{
        findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            if(ThemeUtils.isDarkTheme(requireContext())){
                setBackgroundColor(requireContext().resolveThemeAttribute(android.R.attr.colorBackground)!!)
            }
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MdcTheme {
                    LoginRequiredContent(dialog = this@LoginRequiredDialog)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData gives a new observer its current value, so a user who is already signed in
        // closes the sheet at once; outside the new app flow, keepOpen set to true keeps it up.
        EGAuth.userLiveData.observe(viewLifecycleOwner) {
            if(it!= null) {
                if (AppConfig.isNewApp) {
                    dismissAllowingStateLoss()
                } else {
                    if (!this@LoginRequiredDialog.keepOpen) {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
}
