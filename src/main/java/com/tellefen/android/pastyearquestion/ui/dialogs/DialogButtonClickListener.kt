/*
 * Click handler for the buttons of the resume-or-start-over dialog. Its coroutines run in the
 * dialog's view lifecycle scope, so they are cancelled once the view is destroyed. Kind 0 stores
 * the given session, and any other kind starts over.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import android.view.View
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionPracticeSession
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class DialogButtonClickListener(
    val dialog: PracticeResumeOrStartOverDialog,
    val session: PastYearQuestionPracticeSession,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(it: View) {
        val d = dialog
        val s = session
        when (kind) {
            0 -> {
                val owner = d.viewLifecycleOwner
                owner.lifecycleScope.launch {
                    storeSession(d, s)
                }
            }
            else -> {
                // Show the loading view and hide the buttons while starting over
                val binding = d.binding
                // Both binding reads are null-safe, so a null binding just skips these visibility
                // changes.
                binding?.progressCircular?.visibility = View.VISIBLE
                val b = d.binding
                b?.layout?.visibility = View.GONE
                val owner = d.viewLifecycleOwner
                owner.lifecycleScope.launch {
                    PracticeResumeStartCoroutine(s, d)(this)
                }
            }
        }
    }
}
