/*
 * Builds the navigation drawer's content as a Compose UI inside a fragment view. onCreateView
 * returns a ComposeView with a header, then an exam row with a change-exam button when the app is
 * not single-exam, then the activity's nav items followed by menu entries. onViewCreated adds a
 * destination listener on the activity's nav controller that writes the examName state, which
 * recomposes the exam row. onDestroyView removes that listener, so each added listener is paired
 * with one view lifecycle.
 */
package com.tellefen.android.metadata.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.tellefen.android.design.navigation.NavDrawerActivity
import com.google.accompanist.themeadapter.material.MdcTheme
import com.neetcare.neetquestion.R
import app.core.AppConfig
import app.prefs.UserPreferences

class DrawerNavigationFragment : Fragment() {

    /**
     * Compose state read by the exam-name text, so each write from the destination listener
     * recomposes it; it starts empty, so no name shows until the listener sets one.
     */
    private val examName = mutableStateOf("")

    /** The destination listener added for the current view, removed when that view is destroyed. */
    private var destinationListener: NavController.OnDestinationChangedListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, in step
            // with onDestroyView rather than the fragment's own lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MdcTheme {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Header is a fixed 156dp on the primary colour, with its children pushed
                        // to the bottom and spaced 6dp apart.
                        Column(
                            modifier = Modifier
                                .height(156.dp)
                                .background(MaterialTheme.colors.primary)
                                .padding(16.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Bottom)
                        ) {
                            Image(
                                painterResource(requireContext().applicationInfo.icon),
                                contentDescription = "App Icon"
                            )
                            Text(
                                AppConfig.appName,
                                style = MaterialTheme.typography.body1.copy(color = Color.White)
                            )
                            Text(
                                "contact@app.example",
                                color = Color.White.copy(alpha = ContentAlpha.medium)
                            )
                        }
                        // The exam row and its change button appear only when
                        // AppConfig.isSingleExam is false.
                        if (AppConfig.isSingleExam.not()) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(MaterialTheme.colors.primary)
                                    .padding(horizontal = 8.dp)
                                    .padding(bottom = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // weight(1f) gives the text column all width left after the 40dp
                                // button, and the single-line ellipsis keeps a long exam name from
                                // pushing the button out.
                                Column(
                                    modifier = Modifier.weight(1f),
                                    verticalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    Text(
                                        stringResource(R.string.metadata_your_exam),
                                        style = MaterialTheme.typography.body2.copy(
                                            color = Color.White.copy(alpha = ContentAlpha.medium)
                                        )
                                    )
                                    Text(
                                        examName.value,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.h6.copy(color = Color.White)
                                    )
                                }
                                // Modifier order matters: the shadow comes first with clip = false
                                // so it draws outside the circle, then the white circular
                                // background and clip; a click navigates the activity's nav
                                // controller to the choose-exam route.
                                Image(
                                    painterResource(R.drawable.ic_arrow_forward_black_24dp),
                                    contentDescription = stringResource(R.string.metadata_action_change_exam),
                                    modifier = Modifier
                                        .width(40.dp)
                                        .height(40.dp)
                                        .shadow(4.dp, CircleShape, clip = false)
                                        .background(Color.White, CircleShape)
                                        .clip(CircleShape)
                                        .padding(4.dp)
                                        .clickable {
                                            (requireActivity() as NavDrawerActivity).navController.navigate("metadata-choose-exam")
                                        },
                                    colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
                                )
                            }
                        }
                        // Observes the activity's nav items LiveData as Compose state; if the
                        // activity is not a NavDrawerActivity, a new empty LiveData is used
                        // instead, so nothing is listed, and the value is null until the LiveData
                        // holds one.
                        val exams by ((requireActivity() as? NavDrawerActivity)?.navItems
                            ?: MutableLiveData(emptyList())).observeAsState()
                        // A null or empty list hides the whole LazyColumn, including the menu
                        // entries added after the items.
                        if (!exams.isNullOrEmpty()) {
                            LazyColumn(
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                // The !! is needed because a delegated property cannot be
                                // smart-cast; the check above guarantees a non-null list, and
                                // items are added before the menu entries.
                                drawerItemsContent(exams!!)
                                drawerMenuContent(this@DrawerNavigationFragment)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listens on the activity's nav controller: the drawer sits outside the nav host.
        (requireActivity() as NavDrawerActivity).navController.addOnDestinationChangedListener(
            object : NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                    controller: NavController,
                    destination: NavDestination,
                    arguments: Bundle?
                ) {
                    // Refresh the shown exam name whenever the start destination is reached
                    if (destination.route == controller.graph.startDestinationRoute) {
                        // Only arriving at the graph's start route rereads the title from
                        // preferences; any other destination leaves the shown name unchanged.
                        examName.value = UserPreferences.getExamTitle()
                    }
                }
            }.also { destinationListener = it }
        )
    }

    /**
     * Removes the listener before super.onDestroyView, and nulling the field afterwards leaves the
     * next view to register a fresh one without removing a stale one twice.
     */
    override fun onDestroyView() {
        destinationListener?.let {
            (requireActivity() as NavDrawerActivity).navController.removeOnDestinationChangedListener(it)
        }
        destinationListener = null
        super.onDestroyView()
    }

}
