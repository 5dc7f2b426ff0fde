/*
 * Hosts the home screen as Compose content and wires it to several view models through the
 * fragment lifecycle. Each resume clears leftover test and quiz analysis state, refreshes exam
 * features, asks Play Core for update availability, registers a preference listener and rechecks
 * saved exam tests; pause removes that listener again. Once the view exists, sign-in and
 * subscription results decide whether a login or pass dialog is shown. Update availability flows
 * from onResume into UpdateViewModel.updateInfoData, and its install listener fills
 * installStateData. UpdateContent reads both to draw an update bar with a status message, an
 * install action and download progress.
 */
package com.tellefen.app.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.flyImageUrl
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.services.app.PreferenceChangeListener
import com.tellefen.android.core.services.app.EGManagerViewModel
import com.tellefen.android.core.services.subscription.EGSubscription
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.core.ui.isSuccess
import com.tellefen.android.core.ui.isError
import com.tellefen.android.design.navigation.EGHomeFragment
import com.tellefen.android.pastyearquestion.ui.components.SyncViewModel
import com.tellefen.android.pastyearquestion.ui.navigation.quiz.analysis.QuizAnalysisFragment
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.TestAnalysisFragment
import com.tellefen.android.tests.ui.viewmodels.TestAnalysisViewModel
import com.tellefen.app.common.dialogs.LoginRequiredDialog
import com.tellefen.app.common.dialogs.PassRequiredDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.themeadapter.material.MdcTheme
import com.tellefen.android.pastyearquestion.models.PastYearQuestionSession
import androidx.compose.runtime.State
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import app.core.AppConfig
import kotlinx.coroutines.launch
import home.HomeAction
import storage.sharedPreferences
import widgets.RemoteImage

/**
 * Shares state through activity-scoped view models, so test, quiz and update state outlive this
 * fragment's view and can be seen by other fragments of the same activity.
 */
class HomeFragment : EGHomeFragment() {

    internal val appViewModel: EGManagerViewModel by activityViewModels()
    /**
     * Kept as the Lazy itself rather than a delegated property, so callers read
     * componentsViewModel.value. Its owner is this fragment, so it is cleared with the fragment.
     */
    internal val componentsViewModel: Lazy<SyncViewModel> = viewModels(
        ownerProducer = { this }
    )
    /**
     * Fragment-scoped instance of the nested ViewModel class below, unlike the activity-scoped
     * update view model on the next lines.
     */
    val updateViewModel: ViewModel by viewModels(
        ownerProducer = { this }
    )
    private val testViewModel: TestAnalysisViewModel by activityViewModels()
    private val testAnalysisViewModel: TestAnalysisFragment.ViewModel by activityViewModels()
    private val quizAnalysisViewModel: QuizAnalysisFragment.QuizAnalysisViewModel by activityViewModels()
    /**
     * Activity-scoped, so the install listener registered in its init stays attached across
     * fragment recreation until the activity's view models are cleared.
     */
    val homeViewModel: UpdateViewModel by activityViewModels()

    val pendingUpdates = mutableStateOf(emptyList<HomeAction>())

    /**
     * One listener instance is kept so that the object registered in onResume is the same one
     * unregistered in onPause; a fresh instance would not be removed.
     */
    private val prefListener = PreferenceChangeListener(3, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // remember looks up the nav controller once per composition instead of on every
                // recomposition.
                val navController = remember { this@HomeFragment.findNavController() }
                val state = viewModel.actions.observeAsState()
                MdcTheme {
                    HomeScreenContent(this@HomeFragment, state, navController)()
                }
            }
        }
    }

    /**
     * Paired with the registration in onResume, so preference changes reach the listener only
     * while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        sharedPreferences("pq-mng-v1").unregisterOnSharedPreferenceChangeListener(prefListener)
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume so that coming back from an analysis screen does not show the
        // previous result.
        quizAnalysisViewModel.clearResult()
        testAnalysisViewModel.clearTest()

        // Puts the shared test view model back to idle, with no analysis and language "en", before
        // the home screen shows again.
        testViewModel.apply {
            state.value = UiState.idle()
            updateAnalysis(emptyMap())
            language.value = "en"
        }
        // Launched in the app view model's scope, so the refresh keeps running if this fragment
        // pauses and stops only when that view model is cleared.
        appViewModel.viewModelScope.launch { appViewModel.refreshExamFeatures() }

        // Only an UPDATE_AVAILABLE result is stored. Any other answer leaves updateInfoData as it
        // was, and UpdateContent shows the bar whenever that value is non-null.
        homeViewModel.updateManager.value.appUpdateInfo
            .addOnSuccessListener { info ->
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    homeViewModel.updateInfoData.value = info
                }
            }

        sharedPreferences("pq-mng-v1").registerOnSharedPreferenceChangeListener(prefListener)
        // Runs again on every resume in updateViewModel's own scope.
        updateViewModel.viewModelScope.launch { updateViewModel.checkUpdateForExamTest() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // is not added twice after the view is recreated.
        EGAuth.getUserLiveData().observe(viewLifecycleOwner) { user ->

            if (user != null) {
                val preferences = LoginRequiredDialog.preferences
                val isConfirmed = preferences.getBoolean("confirmation", false)

                // Once "confirmation" is stored as true, a signed-in user never gets the login
                // dialog from this observer.
                if (isConfirmed) return@observe

                // keepOpen is set only on the dialog shown to a signed-in user without access.
                if (!AppConfig.isAccessGranted()) {
                    LoginRequiredDialog().apply {
                        isCancelable = false
                        keepOpen = true
                    }.show(childFragmentManager, "login_required_dialog")
                }
            } else if (childFragmentManager.findFragmentByTag("login_required_dialog") == null)
                LoginRequiredDialog().apply { isCancelable = false }
                    .show(childFragmentManager, "login_required_dialog")
        }

        EGSubscription.subscriptionResult.observe(viewLifecycleOwner) { state ->
            val user = EGAuth.getStoredUser()
            // Subscription errors are only acted on for a stored user and a result whose state
            // reports an error.
            if (user != null && state.isError) {

                // Only the code "not-subscribed" opens the pass dialog, and only while none with
                // that tag exists. A null error gives a null code, so nothing is shown.
                val error = state.error as ServiceException?
                if (error?.code == "not-subscribed" &&
                    childFragmentManager.findFragmentByTag("pass_required_dialog") == null
                ) PassRequiredDialog().apply { isCancelable = false }
                    .show(childFragmentManager, "pass_required_dialog")
            }
        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    fun NotificationPermissionBanner() {
        // POST_NOTIFICATIONS is the runtime notification permission on Android 13 and later.
        val permissionState = rememberPermissionState("android.permission.POST_NOTIFICATIONS")
        val pref = sharedPreferences("notification")
        // The time last saved under "last_perm_time" (0 when never asked), captured once, so it
        // stays fixed across recompositions of the banner.
        val prefTime = remember { pref.getLong("last_perm_time", 0L) }
        Surface(shape = RoundedCornerShape(4.dp), elevation = 2.5.dp) {
            CompositionLocalProvider(
                LocalTextStyle provides MaterialTheme.typography.body2.copy(lineHeight = 22.sp)
            ) {
                // PermissionContent gets the captured time and the preferences, so it can both
                // compare against and update the last request time.
                PermissionContent(prefTime, pref, this@HomeFragment, permissionState)()
            }
        }
    }

    @Composable
    fun UpdateContent(modifier: Modifier) {
        // The State objects are kept as well as the delegated values because InstallStatusText and
        // InstallBannerContent take the State itself.
        val updateInfoState = homeViewModel.updateInfoData.observeAsState()
        val updateStatusState = homeViewModel.installStateData.observeAsState()
        val updateInfo by updateInfoState
        val updateStatus by updateStatusState
        // Nothing is drawn until onResume has stored an available update.
        if (updateInfo != null) {
            BottomNavigation(
                modifier = modifier,
                backgroundColor = MaterialTheme.colors.surface,
                elevation = 4.dp
            ) {
                Column(Modifier.fillMaxWidth()) {
                    // The listener's live state wins over the static info. Before any install
                    // event, updateStatus is null, so the status comes from
                    // updateInfo.installStatus(). Keying on both values rebuilds it when either
                    // changes.
                    val status = remember(updateInfo, updateStatus) {
                        derivedStateOf { updateStatus?.installStatus() ?: updateInfo?.installStatus() }
                    }
                    // The message's derived state is rebuilt each time the status value changes.
                    val message = remember(status.value) {
                        derivedStateOf(InstallStatusText(status, updateStatusState))
                    }
                    // Gives the download fraction: 25 of 100 bytes yields 0.25. With no install
                    // state, or a total of 0 bytes, it is null, which avoids dividing by zero and
                    // hides the bar.
                    val progress = remember(updateStatus) {
                        derivedStateOf {
                            updateStatus?.let {
                                if (it.totalBytesToDownload() > 0) {
                                    it.bytesDownloaded().toFloat() / it.totalBytesToDownload()
                                } else null
                            }
                        }
                    }
                    val spacing = 8.dp
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = spacing),
                        horizontalArrangement = Arrangement.spacedBy(spacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One size is used for both the requested image width and the drawn box,
                        // so the image is fetched at the size it is displayed.
                        val iconSize = 25.dp
                        RemoteImage(
                            "https://app-assets.cdn.example/fly/@width/image/system-update.png".flyImageUrl(
                                iconSize
                            ),
                            Modifier.width(iconSize).height(iconSize)
                        )
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text("App Update")
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                // orEmpty shows blank text while the message is null.
                                Text(message.value.orEmpty())
                            }
                        }
                        // The action is hidden while the update is pending or downloading
                        AnimatedVisibility(
                            visible = updateStatus?.installStatus() != InstallStatus.DOWNLOADING &&
                                updateStatus?.installStatus() != InstallStatus.PENDING
                        ) {
                            // Receives the same status and info states that drive the message, so
                            // its action matches what is displayed.
                            InstallBannerContent(status, updateInfoState, this@HomeFragment)
                        }
                    }
                    if (progress.value != null) {
                        // Animates from the last shown fraction to the new one over 500 ms at
                        // constant speed. The 0f fallback only satisfies the type, because this
                        // branch runs only when progress is non-null.
                        val animatedProgress by animateFloatAsState(
                            progress.value ?: 0f,
                            tween(durationMillis = 500, easing = LinearEasing)
                        )
                        LinearProgressIndicator(
                            progress = animatedProgress,
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.primary
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds Compose state that starts empty: no install state and an empty item list.
     */
    class InstallStateViewModel: androidx.lifecycle.ViewModel() {
        val updateStatus = mutableStateOf<InstallState?>(null)
        val pendingItems = mutableStateOf(emptyList<Any>())
    }

    class UpdateViewModel: androidx.lifecycle.ViewModel() {
        /**
         * lazy defers creation, but init reads value at once, so the manager is created with the
         * view model. That same instance is reused by onResume and onCleared.
         */
        val updateManager = lazy { AppUpdateManagerFactory.create(AppConfig.context) }
        val installStateData = MutableLiveData<InstallState?>(null)
        val updateInfoData = MutableLiveData<AppUpdateInfo?>(null)

        /**
         * Passes each install event into LiveData, where UpdateContent observes it.
         */
        private val installListener = InstallStateUpdatedListener { state ->
            installStateData.value = state
        }

        init {
            updateManager.value.registerListener(installListener)
        }

        override fun onCleared() {
            // Removes the exact listener instance registered in init, so the manager stops calling
            // into a cleared view model.
            updateManager.value.unregisterListener(installListener)
        }
    }

    /**
     * The last unfinished test (the saved paper under "ls" in pq-mng-v1) and the saved tests;
     * reloaded by checkUpdateForExamTest.
     */
    class ViewModel : androidx.lifecycle.ViewModel() {
        /**
         * Stays null until a session is assigned.
         */
        val startTestEvent = mutableStateOf<PastYearQuestionSession?>(null)
        val data = mutableStateOf<List<Any>>(emptyList())

        /**
         * Suspends, so callers must launch it in a coroutine, as onResume does in this view
         * model's scope.
         */
        suspend fun checkUpdateForExamTest() = RecheckForTestCoroutine(this).run()
    }

    companion object {
        /**
         * Reads State.value. When called inside a composable, the caller subscribes to changes of
         * that state.
         */
        fun unwrapInstallState(state: State<InstallState?>): InstallState? = state.value
    }
}
