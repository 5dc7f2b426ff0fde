package com.tellefen.android.auth.ui.navigation.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.google.accompanist.themeadapter.material.MdcTheme

class UserProfileUpdateDateOfBirthFragment : Fragment() {
    /**
     * A fragment field rather than a local, so the picked date survives ComposeView recreation
     * while this fragment instance lives. Null means nothing picked yet.
     */
    val dateOfBirthState = mutableStateOf<String?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(
        requireContext()
    ).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                DateOfBirthContent2(this@UserProfileUpdateDateOfBirthFragment)
            }
        }
    }
}
