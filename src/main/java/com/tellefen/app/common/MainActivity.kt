/*
 * Entry screen that shows the app label and a subtitle over an optional light-theme gradient, then
 * asks the server for the app's status. Calls run in this order: onPostResume starts the security
 * provider install, its success callback launches the check on the ViewModel, and results flow
 * through appUpdateState to AppUpdateStateObserver. The observer either shows a blocking dialog,
 * opens the update screen or moves on to the home activity. errorDialog is the one dialog slot
 * these paths share, and dismissDialog and showDialog keep it off a finishing or destroyed
 * activity.
 */
package com.tellefen.app.common

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.design.navigation.UpdateStatusActivity
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.neetcare.neetquestion.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import network.isInternetAvailable
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isSuccess

class MainActivity : AppCompatActivity(), ProviderInstaller.ProviderInstallListener {

    /**
     * Built by hand from three providers that read the activity only when value is first read,
     * which happens in onCreate after super.onCreate. Reading it before the activity is attached
     * to its application fails.
     */
    val appViewModel =
        ViewModelLazy(
            AppUpdateViewModel::class,
            ViewModelStoreProvider(this),
            DefaultViewModelFactoryProvider(this),
            CreationExtrasProvider(this)
        )

    /**
     * Holds at most one dialog at a time; each new dialog dismisses and replaces the previous one.
     */
    var errorDialog: AlertDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Hide status bar
        val decorView = window.decorView
        // On API 30 and up the insets controller hides the status bar. It can be null before the
        // decor view is attached, in which case nothing is hidden here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        super.onCreate(savedInstanceState)

        // Bundle.getString with a default returns an empty string when the manifest has no such
        // entry.
        val subtitle =
            AppConfig.getApplicationInfo().metaData.getString("com.tellefen.app.SUBTITLE", "")
        val gradientColors =
            AppConfig.getApplicationInfo().metaData.getString("com.tellefen.app.GRADIENT_COLORS", "")

        // A comma-separated list such as "#FFFFFF,#E0E0E0" gives two colors. Entries are not
        // trimmed, and Color.parseColor throws IllegalArgumentException on any entry it cannot
        // parse.
        val colors =
            if (gradientColors.isNotEmpty()) gradientColors.split(",")
                .map { color -> ComposeColor(Color.parseColor(color)) }
            else emptyList()

        // One content lambda, used by both branches below whether a ComposeView is reused or
        // created.
        val content: @Composable () -> Unit = {
            val fontFamily = FontFamily(Font(R.font.convergence))
            var modifier: Modifier = Modifier
            if (!isSystemInDarkTheme()) {
                // Gradient background only in the light theme
                modifier = Modifier.then(Modifier.drawBehind {
                    // A vertical gradient needs at least two colors; with zero or one, nothing is
                    // drawn and the theme's background shows.
                    if (colors.size > 1) {
                        drawRect(Brush.verticalGradient(colors))
                    }
                })
            }
            MdcTheme {
                Column(
                    modifier = modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = applicationInfo.loadLabel(packageManager).toString(),
                        fontFamily = fontFamily
                    )
                    // orEmpty turns a null subtitle into an empty line instead of failing.
                    Text(text = subtitle.orEmpty(), fontFamily = fontFamily)
                }
            }
        }

        (this.window.decorView
            .findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0) as? ComposeView)
            .let { existingView ->
                if (existingView != null) {
                    // If the first child of the content frame is already a ComposeView, its
                    // content is replaced in place rather than a second view being added.
                    existingView.setParentCompositionContext(null)
                    existingView.setContent(content)
                } else {
                    // Otherwise a new ComposeView is created and set as the activity's content.
                    ComposeView(this@MainActivity).apply {
                        setParentCompositionContext(null)
                        setContent(content)
                        // Set the view tree owners before the view is attached
                        val activityDecorView = window.decorView
                        // Compose looks up lifecycle, ViewModelStore and SavedStateRegistry owners
                        // on the view tree when it attaches. Each is set on the decor view only if
                        // none is there yet.
                        if (activityDecorView.findViewTreeLifecycleOwner() == null) {
                            activityDecorView.setViewTreeLifecycleOwner(this@MainActivity)
                        }
                        if (activityDecorView.findViewTreeViewModelStoreOwner() == null) {
                            activityDecorView.setViewTreeViewModelStoreOwner(this@MainActivity)
                        }
                        if (activityDecorView.findViewTreeSavedStateRegistryOwner() == null) {
                            activityDecorView.setViewTreeSavedStateRegistryOwner(this@MainActivity)
                        }
                        // Attaching the view starts composition, so the owners above must already
                        // be in place.
                        setContentView(
                            this,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }

        // The observer is bound to this activity's lifecycle. Values posted from the IO coroutine
        // reach AppUpdateStateObserver on the main thread, and only while the activity is at least
        // started.
        appViewModel.value.appUpdateState.observe(
            this, ObserverAdapter(
                AppUpdateStateObserver(this)
            )
        )
    }

    override fun onPostResume() {
        super.onPostResume()

        // Runs on every resume, so onProviderInstalled, and with it a new status check, can fire
        // more than once per activity.
        ProviderInstaller.installIfNeededAsync(this, this)
    }

    override fun onProviderInstalled() {
        // AppConfig.initialized is set as soon as the provider is ready, before the server
        // answers.
        AppConfig.initialized = true
        val viewModel = appViewModel.value
        // viewModelScope keeps the check alive across configuration changes and cancels it when
        // the ViewModel is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // This coroutine is recorded in place of any earlier check, which is then cancelled and
            // awaited, so only the latest check posts results.
            val previousJob = synchronized(viewModel) {
                val earlier = viewModel.loadJob
                viewModel.loadJob = coroutineContext[Job]
                earlier
            }
            previousJob?.cancelAndJoin()
            // Posting pending first clears any earlier result. The observer acts only on success
            // or error, so pending shows nothing.
            viewModel.appUpdateState.postValue(UiState.pending())
            // Each state the flow emits is posted in turn, and the observer reacts to every one.
            ApiService.getAppUpdate()
                .collectLatest { viewModel.appUpdateState.postValue(it) }
        }
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {

        val isPlayInstalled: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        // These four codes are ones Google Play Services can resolve itself. Its dialog fragment
        // is shown instead, and cancelling it finishes this activity.
        if (errorCode == ConnectionResult.SERVICE_MISSING
            || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
            errorCode == ConnectionResult.SERVICE_DISABLED || errorCode == ConnectionResult.SERVICE_INVALID
        ) {
            // A dialog fragment cannot be shown on a finishing activity, so in that case nothing
            // is shown.
            if (!isFinishing) {
                isPlayInstalled.showErrorDialogFragment(
                    this,
                    errorCode, 71
                ) { finish() }
            }
        } else {
            // Any other code gets this activity's own Retry/Cancel dialog.
            showErrorDialog(
                "Google Play Services Required",
                "Our App Required Google Play Services in order to function properly."
            )
        }
    }

    fun dismissDialog() {
        // Dismisses only a dialog that is showing, and only while the activity is alive, so no
        // window call reaches a finishing or destroyed activity.
        if (errorDialog != null && errorDialog!!.isShowing && !isFinishing && !isDestroyed) {
            errorDialog?.dismiss()
        }
    }

    fun showDialog() {
        // Shows the stored dialog only if it is not already visible and the activity is alive;
        // with no stored dialog the call does nothing.
        if ((errorDialog == null || !errorDialog!!.isShowing)
            && !isFinishing && !isDestroyed
        ) {
            errorDialog?.show()
        }
    }

    fun showErrorDialog(title: String, message: String) {
        dismissDialog()
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(title).setMessage(message)
        // Retry and Cancel pass codes 1 and 2 to DialogClickHandler, which decides what each
        // button does.
        builder.setPositiveButton("Retry", DialogClickHandler(this@MainActivity, 1))
        builder.setNegativeButton("Cancel", DialogClickHandler(this@MainActivity, 2))
        // Not cancelable, so a back press or an outside tap cannot close it; only the buttons can.
        builder.setCancelable(false)
        errorDialog = builder.create()
        showDialog()
    }

    /**
     * Picks the next step from each state. Success with an AppUpdate leads to a maintenance or
     * server-down dialog, or else to the update screen. Success with any other value leads to the
     * home screen, and an error leads to a dialog chosen by connectivity. Idle and pending states
     * are ignored.
     */
    class AppUpdateStateObserver(private val activity: MainActivity) :
        (UiState<Any, ServiceException>) -> Unit {
        override fun invoke(uiState: UiState<Any, ServiceException>) {
            if (isSuccess(uiState.state)) {
                val data = uiState.value
                if (data is AppUpdateViewModel.AppUpdate) {
                    // Destructuring is positional, so the three named values follow AppUpdate's
                    // field order; reordering its fields would change their meaning here.
                    val (isUnderMaintenance, isServerDown, message, _, _) = data
                    if (isUnderMaintenance || isServerDown) {
                        val messageToShow = message
                        // When both flags are set, maintenance takes precedence over server down.
                        if (isUnderMaintenance) {
                            activity.dismissDialog()
                            val builder = MaterialAlertDialogBuilder(activity)
                            builder.setTitle("System under Maintenance").setMessage(
                                (messageToShow
                                    ?: "Our system on schedule maintenance! It will be done soon keep checking.")
                            )
                                .setNeutralButton(
                                    "I understand",
                                    DialogClickHandler(activity, 0)
                                )
                            // The maintenance dialog has only a neutral button, which passes code
                            // 0; it cannot be cancelled otherwise.
                            builder.setCancelable(false)
                            activity.errorDialog = builder.create()
                            activity.showDialog()
                        } else {
                            activity.dismissDialog()
                            val builder = MaterialAlertDialogBuilder(activity)
                            builder.setTitle("Problem on Server").setMessage(
                                messageToShow
                                    ?: "We have some problem on our server! Our engineers are working on it, Hope it will be solved very soon, Please come back in another half an hour."
                            ).setNegativeButton("I understand", DialogClickHandler(activity, 3))
                            // The server-down dialog passes code 3 through its only button and
                            // likewise cannot be cancelled otherwise.
                            builder.setCancelable(false)
                            activity.errorDialog = builder.create()
                            activity.showDialog()
                        }
                    } else {
                        // An AppUpdate with neither flag set opens UpdateStatusActivity and
                        // finishes this one; isUpdateAvailable and newVersion are not read here.
                        if (!activity.isFinishing) {
                            val context = activity.applicationContext
                            val intent = Intent(context, UpdateStatusActivity::class.java)
                            val bundle = Bundle()
                            // Sends is_required as true to the update screen.
                            bundle.putBoolean("is_required", true)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }
                } else {
                    // A success value that is not an AppUpdate means nothing blocks the user. This
                    // activity finishes, and home is started only when it was the task root, since
                    // otherwise the activity beneath it comes back.
                    activity.finish()
                    if (activity.isTaskRoot) {
                        val context = activity.applicationContext
                        val intent = Intent(context, AppConfig.homeActivity.java)
                        if (activity.intent != null) {
                            // Copies any deep-link URI and extras this activity was launched with,
                            // so home can route to the linked screen.
                            val data = activity.intent.data
                            if (data != null) {
                                intent.data = data
                            }
                        }
                        intent.putExtras(activity.intent)
                        // The home's graph then puts its start under a linked screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        // The flags set just above clear the task, leaving home as its new root.
                        activity.startActivity(intent)
                    }
                }
            } else if (isError(uiState.state)) {
                // Separates an offline device from a server-side failure, so the message points at
                // the likely cause.
                if (isInternetAvailable()) {
                    activity.showErrorDialog(
                        "Unknown Error Occurred!",
                        "You should retry in some time! We are working on this problem"
                    )
                } else {
                    activity.showErrorDialog(
                        "Check your Internet Connection!",
                        "We can't connect you to our server without proper internet connection!"
                    )
                }
            }
        }

    }

    /**
     * Outlives configuration changes, so appUpdateState and loadJob carry over when the activity
     * is recreated. The state starts as idle.
     */
    class AppUpdateViewModel : ViewModel() {
        val appUpdateState = MutableLiveData<UiState<Any, ServiceException>>(UiState.idle())
        /**
         * The coroutine of the latest status check; it is swapped only while holding this
         * ViewModel's monitor.
         */
        var loadJob: Job? = null

        /**
         * All fields have defaults. Their order fixes which values the observer's positional
         * destructuring picks up.
         */
        data class AppUpdate(
            val isUnderMaintenance: Boolean = false,
            val isServerDown: Boolean = false,
            val message: String? = null,
            val isUpdateAvailable: Boolean = false,
            val newVersion: String? = null
        )
    }

    /**
     * This provider and the two below feed ViewModelLazy. Each reads the activity's factory,
     * creation extras or store only when invoked.
     */
    class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    class CreationExtrasProvider(private val activity: ComponentActivity) :
        () -> CreationExtras {

        private val extrasProducer: (() -> CreationExtras)? = null

        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }

    }

    class ViewModelStoreProvider(private val activity: ComponentActivity) :
        () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

}
