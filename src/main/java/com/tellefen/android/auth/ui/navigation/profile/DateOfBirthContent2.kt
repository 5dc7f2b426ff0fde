/*
 * Compose screen for picking and saving a date of birth. Nothing is shown until the observed user
 * is non-null. It then displays the pending pick held in the fragment's dateOfBirthState, or else
 * the user's stored date. A button opens a platform date picker that writes a dd/MM/yyyy string
 * into that state. Once the state is non-null an update button appears, which reformats the string
 * and passes it to updateDob in a coroutine on the view lifecycle scope.
 */
package com.tellefen.android.auth.ui.navigation.profile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.extensions.padTwoDigits
import com.neetcare.neetquestion.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import android.app.DatePickerDialog

@Composable
internal fun DateOfBirthContent2(fragment: UserProfileUpdateDateOfBirthFragment) {
    val dateOfBirthState = fragment.dateOfBirthState
    val user by EGAuth.getUserLiveData().observeAsState()

    if (user != null) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(text = stringResource(R.string.auth_date_of_birth), style = MaterialTheme.typography.h6)

            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                // A picked date wins over the stored one; with neither, the text is empty.
                Text(
                    text = dateOfBirthState.value
                        ?: user?.dateOfBirth?.let { SimpleDateFormat("dd/MM/yyyy", Locale.US).format(it) }
                        ?: ""
                )
            }

            // The picker opens on the stored date when there is one, otherwise on the current date
            // from Calendar.getInstance.
            Button(onClick = {
                val calendar = Calendar.getInstance()
                if (user?.dateOfBirth != null) {
                    calendar.time = user?.dateOfBirth!!
                }
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)

                val datePickerDialog = android.app.DatePickerDialog(
                    fragment.requireContext(), { _, year, month, day ->
                        val date = "${day.padTwoDigits()}/${(month + 1).padTwoDigits()}/$year"
                        // Calendar months are zero-based, so January arrives as 0 and is written
                        // as 01 after the +1; 5 January 1990 gives "05/01/1990".
                        dateOfBirthState.value = date
                    }, year, month, day
                )
                datePickerDialog.show()
            }, modifier = Modifier.align(Alignment.End), content = BirthDateButtonLambdas.chooseBirthDateButton)

            AnimatedVisibility(dateOfBirthState.value != null) {
                Button(onClick = {
                    var dateOfBirth: String? = null
                    val srcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)

                    try {
                        // The dd/MM/yy parse takes a four-digit year as written, so "05/01/1990"
                        // becomes midnight local time and is formatted as "1990-01-05T00:00Z", the
                        // Z being a literal.
                        dateOfBirth = dateOfBirthState.value?.let {
                            srcFormat.format(
                                SimpleDateFormat(
                                    "dd/MM/yy", Locale.US
                                ).parse(it)!!
                            )
                        }
                    } catch (e: Exception) {
                        // On a parse failure dateOfBirth stays null, and updateDob is still
                        // launched with null.
                        e.printStackTrace()
                    }

                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        // The coroutine is tied to the view's lifecycle scope, so it is cancelled
                        // when the view is destroyed.
                        updateDob(dateOfBirth, fragment)
                    }

                }, modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.small, content = BirthDateButtonLambdas.updateButton)
            }

        }
    }
}
