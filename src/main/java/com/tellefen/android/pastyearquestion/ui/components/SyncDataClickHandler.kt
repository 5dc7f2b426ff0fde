/*
 * Acts as a click callback for the sync action. It reads the view model's shouldOpenSyncData flag
 * and either navigates to the sync screen or enqueues a sync job.
 */
package com.tellefen.android.pastyearquestion.ui.components

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.tellefen.android.pastyearquestion.ui.navigation.SyncFragment

public class SyncDataClickHandler(
  private val viewModel: SyncViewModel,
  private val navController: NavController
) : () -> Unit {
    public override fun invoke() {
        // Comparing with true treats a null value like false, so the enqueue branch runs.
        if (viewModel.shouldOpenSyncData.value == true) {
            val uri: Uri = Uri.parse("studyapp://past-questions/sync-data")
            navController.navigate(uri, navOptions(SyncNavOptions))
        } else {
            val initialIndex: Int = SyncFragment.INITIAL_INDEX
            SyncFragment.WorkEnqueuer.enqueueSync(null, null)
        }
    }
}
