/*
 * Shows a test's navigation screen as Compose content inside a fragment, linking the
 * activity-scoped TestViewModel to a fragment-scoped NavigationViewModel. onCreate joins the two
 * view models and registers the navigation model with the default EventBus. onCreateView builds
 * the themed ComposeView and passes this fragment to the content. onViewCreated then watches
 * question positions to update isConnected and load adjacent positions.
 */
package com.tellefen.android.tests.ui.navigation.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.tellefen.android.core.extensions.collectLatestIn
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.tests.ui.viewmodels.TestViewModel
import com.google.accompanist.themeadapter.material.MdcTheme
import common.isDeviceOnline
import org.greenrobot.eventbus.EventBus
import status.isComplete

class TestNavigationFragment : Fragment() {

	val testViewModel: TestViewModel by activityViewModels()
	val navigationViewModel: NavigationViewModel by viewModels()
	/**
	 * Compose state for connectivity; it stays false until a complete question state is seen.
	 */
	val isConnected = mutableStateOf(false)

	override fun onCreate(
		savedInstanceState: Bundle?,
	) {
		super.onCreate(savedInstanceState)
		// Link the view models and register the navigation view model only once
		if (navigationViewModel.testViewModel == null) {
			navigationViewModel.testViewModel = testViewModel
			EventBus.getDefault().register(navigationViewModel)
		}
	}

	// Set up ComposeView when creating the fragment
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return ComposeView(requireContext()).apply {
			// Define the background layer
			val backgroundColor = requireContext().resolveThemeAttribute(android.R.attr.colorBackground)!!
			setBackgroundColor(backgroundColor)

			// Ties the composition's disposal to the fragment's view lifecycle, so it is released
			// when the view is destroyed rather than with the fragment.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

			setContent {
				MdcTheme {
					TestNavigationContent(this@TestNavigationFragment, this)
				}
			}
		}
	}

	// Observe question position changes
	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)

		viewLifecycleOwner.collectWhenStarted {
			testViewModel.questionPositionFlow.collectLatestIn(this) { uiState ->
				isConnected.value = if (uiState.state.isComplete()) requireContext().isDeviceOnline() else false

				if (uiState.state.isComplete()) navigationViewModel.loadAdjacentPositions(true)
			}
		}
	}
}
