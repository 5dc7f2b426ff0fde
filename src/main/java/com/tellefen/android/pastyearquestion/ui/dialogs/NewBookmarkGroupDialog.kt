/*
 * A bottom sheet dialog that creates a bookmark group, or renames one passed in its arguments
 * under the key "group". The view is built by the framework, and onViewCreated wraps its three
 * child views in a binding and prefills the name. The done button launches saveGroup, which checks
 * the name and calls update or submit on BookmarkGroupImpl. It then asks the parent fragment's
 * view model to reload the groups and dismisses. The binding is cleared in onDestroyView, so every
 * access goes through null-safe calls.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FlexibleRootBinding
import app.core.AppConfig
import app.core.BundleUtils
import androidx.viewbinding.ViewBindings
import com.tellefen.android.core.ServiceException
import com.tellefen.android.design.dialogs.EGBottomSheetDialogFragment
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.impl.BookmarkGroupImpl
import com.tellefen.android.pastyearquestion.ui.navigation.bookmark.BookmarkGroupsFragment
import com.google.android.material.textfield.TextInputEditText
import com.neetcare.neetquestion.R
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.UUID

class NewBookmarkGroupDialog : EGBottomSheetDialogFragment() {
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return inflater.inflate(
			R.layout.past_year_question_dialog_create_new_bookmarkgroup,
			container,
			false
		)
	}

	/**
	 * This is shared with the parent fragment through requireParentFragment, so the dialog must be
	 * shown as a child fragment. Otherwise the first access throws IllegalStateException.
	 */
	private val viewModel: BookmarkGroupsFragment.GroupsViewModel by viewModels(
			ownerProducer = { requireParentFragment() }
	)


	private var binding: FlexibleRootBinding? = null

	override fun onDestroyView() {
		(binding?.labelView as? TextInputEditText)?.clearFocus()
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Initialize ViewBinding
		val doneBtn = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.doneBtn)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.doneBtn))
		val editName = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.edit_name)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.edit_name))
		val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
		// Later code reads editName as labelView, the toolbar as secondaryView and the done button
		// as primaryView.
		binding = FlexibleRootBinding(view as LinearLayout, doneBtn, editName, toolbar, 1)

		// Editing an existing group
		arguments?.apply {
			(binding?.secondaryView as? Toolbar)?.setTitle("Update Group")
		}

		// This is null when there are no arguments or no "group" key, and setText(null) leaves the
		// field empty.
		val bookmarkGroup = arguments?.let { groupFromArguments(it)?.title }
		(binding?.labelView as? TextInputEditText)?.setText(bookmarkGroup)
		(binding?.labelView as? TextInputEditText)?.let { it.setSelection(it.text?.toString()?.length ?: 0) }

		// Handle done button click
		binding?.primaryView?.setOnClickListener {
			// Each tap starts its own coroutine on the fragment's lifecycle scope.
			lifecycleScope.launch {
				saveGroup()
			}
		}
	}

	private suspend fun saveGroup() {
		val text = (binding?.labelView as? TextInputEditText)?.text
		// A name of only spaces or control characters, such as "   ", trims to empty. It shows a
		// toast and returns without saving or dismissing.
		if (text == null || (binding?.labelView as? TextInputEditText)?.text.toString().trim { it <= ' ' }.isEmpty()) {
			binding?.root?.post {
				context?.let {
					Toast.makeText(it, "Group name cannot be empty", Toast.LENGTH_LONG).show()
				}
			}
			return
		}

		// Whether a group is present in the arguments decides between renaming and creating.
		val group = arguments?.let { groupFromArguments(it) }
		try {
			if (group != null) {
				// Updating only new name with prev one
				val name = (binding?.labelView as? TextInputEditText)?.text?.toString()?.trim().orEmpty()
				BookmarkGroupImpl.update(group.groupId, name, false)
			} else {
				val name = (binding?.labelView as? TextInputEditText)?.text.toString().trim()
				// A new group gets a random UUID string as its id and the current time as its
				// creation time.
				val newId = UUID.randomUUID().toString()
				val currentTime = Calendar.getInstance().time
				BookmarkGroupImpl.submit(
					PastYearQuestionBookmarkGroup(
						newId,
						name,
						currentTime
					),
					false
				)
			}
			binding?.root?.post {
				context?.let {
					Toast.makeText(
						it,
						"Group Saved Successfully",
						Toast.LENGTH_LONG
					).show()
				}
			}
			// Refreshes the parent's list before closing, so the new or renamed group appears.
			viewModel.loadGroups(true)
			dismiss()

		} catch (e: ServiceException) {
			if (AppConfig.isDebuggable())
				e.printStackTrace()
			// The toast is shown only while the coroutine is still active, because requireContext
			// would throw once the fragment is detached.
			if (currentCoroutineContext().isActive)
				Toast.makeText(
					requireContext(),
					e.message ?: getString(R.string.http_unknown_error_description),
					Toast.LENGTH_LONG
				).show()
		}
	}

	private fun groupFromArguments(args: Bundle): PastYearQuestionBookmarkGroup? {
		return if (args.containsKey("group")) {
			// On API 33 and later the group is read through BundleUtils. Older versions use the
			// untyped getParcelable.
			if (Build.VERSION.SDK_INT >= 33) {
				BundleUtils.getGroup(args) as PastYearQuestionBookmarkGroup?
			} else {
				args.getParcelable("group")
			}
		} else {
			null
		}
	}


	companion object {
		const val DEFAULT_FLAG = 0

	}
}
