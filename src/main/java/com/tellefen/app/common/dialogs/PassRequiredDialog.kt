/*
 * Shows a bottom sheet telling the user a pass is required, rendered through Compose with
 * PassRequiredContent, and closes it on either of two shared streams. onCreateView builds the
 * themed ComposeView. onViewCreated runs after it and subscribes to the auth user and to the
 * subscription result, both tied to the view lifecycle so observation stops with the view.
 */
package com.tellefen.app.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.google.accompanist.themeadapter.material.MdcTheme

class PassRequiredDialog : EGBottomSheetDialogFragment() {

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
                    PassRequiredContent(dialog = this@PassRequiredDialog)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null user means no one is signed in, so the pass prompt no longer applies and the
        // sheet closes.
        EGAuth.userLiveData.observe(viewLifecycleOwner){
            if(it == null){
                dismissAllowingStateLoss()
            }
        }
        // Closes only when isSuccess accepts the subscription result's state; any other state
        // leaves the sheet open.
        EGSubscription.subscriptionResult.observe(viewLifecycleOwner){
            if(isSuccess(it.state)){
                dismissAllowingStateLoss()
            }
        }
    }
}
