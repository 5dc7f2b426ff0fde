/*
 * Hosts the reminders screen as a ComposeView themed by MdcTheme, showing ReminderScreenContent
 * built from this fragment.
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

class RemindersFragment : Fragment() {
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return ComposeView(requireContext()).apply {
			// Disposing on the view tree lifecycle ties the composition to the fragment's view,
			// which can be destroyed and recreated while the fragment stays alive.
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
			)
			setContent {
				MdcTheme {
					// ReminderScreenContent is constructed with the fragment and then invoked as a
					// function to emit its UI.
					ReminderScreenContent(this@RemindersFragment)()
				}
			}
		}
	}

}
