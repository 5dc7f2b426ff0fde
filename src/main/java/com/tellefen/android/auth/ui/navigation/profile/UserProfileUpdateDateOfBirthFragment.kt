package com.tellefen.android.auth.ui.navigation.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.accompanist.themeadapter.material.MdcTheme

class UserProfileUpdateDateOfBirthFragment : Fragment() {
    /**
     * A fragment field rather than a local, so typed text survives ComposeView recreation while
     * this fragment instance lives. Null means nothing typed yet.
     */
    val dateOfBirthState = mutableStateOf<String?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(
        requireContext()
    ).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                // remember returns this same field-backed state, so writes through the delegate go
                // straight to dateOfBirthState.
                var dateOfBirth by remember {
                    dateOfBirthState
                }
                // Compares the ambient content colour to one exact value. Any other colour, even a
                // near match, gives black text.
                val defaultTextFieldColor = if (LocalContentColor.current == Color(0xFF1C1B1F)) {
                    Color.White
                } else {
                    Color.Black
                }

                // Fills the screen with 24dp padding and 12dp between the field and the button.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A null value shows as empty. Any text is accepted: the placeholder is only a
                    // hint, and this screen does no parsing or checking.
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(),
                        value = dateOfBirth ?: "",
                        onValueChange = {
                            dateOfBirth = it
                        },
                        label = {
                            Text(
                                text = "Date of birth",
                                color = defaultTextFieldColor
                            )
                        },
                        placeholder = {
                            Text(
                                text = "11/2003",
                                color = defaultTextFieldColor
                            )
                        }
                    )

                    Button(
                        modifier = Modifier
                            .fillMaxWidth(),
                        onClick = {}
                    ) {
                        Text(
                            text = "Save",
                            fontWeight = FontWeight.Bold,
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}
