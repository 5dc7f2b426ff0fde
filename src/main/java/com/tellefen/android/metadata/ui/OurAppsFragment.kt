/*
 * Fragment whose view is a ComposeView rendering OurAppsContent inside MdcTheme, passing the
 * fragment itself to that content; the composition is disposed with the fragment's view lifecycle.
 */
package com.tellefen.android.metadata.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.google.accompanist.themeadapter.material.MdcTheme

class OurAppsFragment : Fragment() {

    /**
     * Value holder for one entry, with an icon string, a title and an id.
     */
    data class OurApp(val icon: String, val title: String, val id: String)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    OurAppsContent(this@OurAppsFragment)
                }
            }
        }
    }

}
