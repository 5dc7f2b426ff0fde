/*
 * Handles a dialog button press by the action code given at construction. Code 1 retries startup
 * and every other code finishes the activity. The retry has two paths. If AppConfig is not yet
 * initialized, it installs the security provider asynchronously, with the activity as the
 * callback. Otherwise it relaunches PrepareViewModelCoroutine on the IO dispatcher in the app view
 * model's scope.
 */
package com.tellefen.app.common

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.google.android.gms.security.ProviderInstaller
import app.core.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogClickHandler(
    val activity: MainActivity,
    val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // The pressed button (which) is ignored; only type chooses the action.
        when (type) {
            0 -> activity.finish()
            1 -> {
                if (!AppConfig.initialized) {
                    ProviderInstaller.installIfNeededAsync(activity, activity)
                } else {
                    val viewModel = activity.appViewModel.value
                    viewModel.viewModelScope.launch(
                        context = Dispatchers.IO,
                        block = PrepareViewModelCoroutine(viewModel)
                    )
                }
            }
            2 -> activity.finish()
            else -> activity.finish()
        }
    }
}
