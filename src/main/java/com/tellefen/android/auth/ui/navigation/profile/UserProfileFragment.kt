/*
 * Shows the user profile as Compose UI inside a fragment: onCreateView builds a ComposeView, wraps
 * it in MdcTheme, passes the fragment to ProfileContent and invokes the result. profileItem is the
 * shared row layout. It is a clickable surface with a caption label above a value line that ends
 * in an icon supplied by the caller, and UserProfileLazyItem calls it through the fragment
 * reference.
 */
package com.tellefen.android.auth.ui.navigation.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.tellefen.android.auth.AuthSession
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.gms.safetynet.SafetyNet

class UserProfileFragment : Fragment() {
    /**
     * Built on first access rather than at construction, so requireContext runs only then; reading
     * it while the fragment has no context throws IllegalStateException.
     */
    val lazyAuthClient = lazy { SafetyNet.getClient(requireContext()) }

    /**
     * Surface's onClick overload is experimental in Material, hence the opt-in; with the default
     * no-op onClick the surface is still clickable.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun profileItem(label: String, text: String, icon: @Composable () -> Unit, onClick: () -> Unit = {}) {
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = label,
                    color = LocalContentColor.current.copy(alpha = ContentAlpha.medium),
                    style = MaterialTheme.typography.caption
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Weight 1f gives the value all width left after the icon and spacing, so the
                    // icon stays at the row's end even when the text is long.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = text,
                        style = MaterialTheme.typography.h6
                    )
                    icon()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(
        requireContext()
    ).apply {
        // Ties disposal to the fragment view's lifecycle instead of window detach, so the
        // composition ends with the view and a new one is built for each new view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MdcTheme {
                ProfileContent(this@UserProfileFragment)()
            }
        }
    }
}
