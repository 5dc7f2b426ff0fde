/*
 * Hosts the reminder create-or-update screen as Compose content inside a fragment, wrapped in
 * MdcTheme so the Material Components theme from the context applies.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.google.accompanist.themeadapter.material.MdcTheme

class CreateOrUpdateFragment : Fragment() {
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return ComposeView(requireContext()).apply {
			// The composition is disposed with the view tree's lifecycle, so it ends when the
			// fragment's view is destroyed even while the fragment itself remains.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				MdcTheme {
					CreateOrUpdateContent(this@CreateOrUpdateFragment).Content()
				}
			}
		}
	}
}
