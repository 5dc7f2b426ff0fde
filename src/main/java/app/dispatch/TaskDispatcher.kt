/*
 * Routes callbacks from many listener interfaces through one adapter class: the constructor's
 * `kind` picks a branch inside each override, and that branch casts `target` to the type it
 * expects. The branches cover several areas: verification-token results for fragments, uploading
 * stored analytics sessions, crash-report enqueue results, campaign responses for in-app
 * messaging, a gzip JSON POST over HttpURLConnection, grouping trigger rows from a cursor, tab
 * titles, and content committed by an input method. The class keeps no state beyond the two
 * constructor fields. A `kind` paired with a `target` of a different type fails with
 * ClassCastException at the first cast.
 */
package app.dispatch

import android.content.ClipData
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import analytics.BreadcrumbRecorder
import analytics.SyncCallback
import analyticsapi.EventApi
import analyticsdb.StoredSession
import analyticsmodel.EventPayload
import analyticsmodel.SessionPayload
import analyticsrequest.EventSyncRequest
import applog.AppLog
import authtoken.TokenResult
import callbacks.ResultListener
import campaignmodel.CampaignsResponse
import cct.TransportBackend
import cctmodel.JsonParser
import checkoutui.ExpandableSection
import com.cashfree.pg.core.hidden.payment.handler.BasePaymentHandler
import com.cashfree.pg.core.hidden.payment.handler.GooglePlayIntegrityHandler
import com.tellefen.android.auth.ui.navigation.loginSignup.EmailVerificationFragment
import com.tellefen.android.auth.ui.navigation.loginSignup.PhoneVerificationFragment
import com.tellefen.android.auth.ui.navigation.profile.UserProfileFragment
import com.tellefen.android.core.ui.UiState
import com.tellefen.android.pastyearquestion.database.entity.PastYearQuestionBookmarkGroup
import com.tellefen.android.pastyearquestion.ui.navigation.SubjectsAndPapersFragment
import com.tellefen.android.pastyearquestion.ui.navigation.testAnalysis.TestAnalysisGroupFragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.encoders.EncodingException
import contentmodel.CampaignContent
import crashlog.CrashLogger
import crashnative.NativeComponent
import crashnative.NativeComponentHolder
import deps.DependencyProvider
import deps.LazyDependency
import fiam.CampaignCacheClient
import fiam.ContextualTriggerUpdater
import fiam.ItemContentTypes
import fiam.MessageContent
import fiam.TestDeviceHelper
import inapp.InAppHolder
import inapp.TriggerCondition
import inputcontent.CommittedContent
import inputcontent.OnCommitContentListener
import integrity.TokenResponse
import messagemodel.TriggerEvent
import networking.NetworkCall
import reactive.EventListener
import reactive.LoggerListener
import reports.ReportWithSession
import scheduling.SchedulerInitializer
import scheduling.UploadScheduler
import sdklog.SdkLogger
import store.EventStorage
import store.MetricsStorage
import store.SqliteEventStorage
import sync.SyncGuard
import tasks.CompletionListener
import tasks.Operation
import tasks.ProcessListener
import tasks.ResultCallback
import tasks.ShouldRefreshListener
import tasks.TokenListener
import translog.LogUtil
import viewsupport.ContentPayload
import viewsupport.TintHelper

import kotlinx.coroutines.launch

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.json.JSONObject

// Shared callback adapter: `kind` selects which behavior a callback runs,
// `target` is the object that behavior works on.
class TaskDispatcher(@JvmField val kind: Int, @JvmField val target: Any) :
    OnCommitContentListener,
    com.cashfree.pg.base.b_2,
    ShouldRefreshListener,
    ProcessListener,
    com.cashfree.pg.ui.hidden.checkout.dialog.j_2.a_2.a_3,
    com.cashfree.pg.ui.hidden.checkout.dialog.p_2.b_2.a_2,
    com.cashfree.pg.ui.hidden.checkout.dialog.r_2.a_2.a_3,
    TokenListener,
    TabLayoutMediator.TabConfigurationStrategy,
    SyncGuard.ConfigListener,
    SqliteEventStorage.TriggerListener,
    ResultListener,
    LazyDependency.DeferredListener,
    CompletionListener,
    EventListener,
    LoggerListener {
    /**
     * kind 10 finishes an email change on EmailVerificationFragment, and any other kind hands the
     * token to UserProfileFragment. A token counts only when the task succeeded and its token is
     * non-empty. Because `&&` short-circuits, getResult is never read on a failed task.
     */
    override fun onTaskComplete(task: Operation) {
        when (kind) {
            10 -> {
                val o = target as EmailVerificationFragment
                if (task.isSuccessful() && !(task.getResult() as TokenResult).getToken().orEmpty().isNullOrEmpty()) {
                    // requireContext and the view model are touched only while the fragment is
                    // attached, so a result that arrives after the fragment is detached is dropped
                    // silently.
                    if (o.isAdded) {
                        val viewModel = o.viewModel.value as EmailVerificationFragment.VerificationViewModel
                        val email = o.getEmail()
                        val action = o.action.value as String
                        val token = (task.getResult() as TokenResult).getToken() ?: ""
                        // The loading state is set before the coroutine starts, so the UI shows
                        // progress before changeEmail runs.
                        viewModel.verificationState.value = UiState.loading(UiState.DEFAULT)
                        viewModel.viewModelScope.launch {
                            viewModel.changeEmail(email, action, token)
                        }
                    }
                } else {
                    // This covers both a failed task and a successful task with an empty or null
                    // token; the user sees the same toast either way.
                    if (o.isAdded) Toast.makeText(o.requireContext(), "Failed! Please try again", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val o = target as UserProfileFragment
                if (task.isSuccessful() && !(task.getResult() as TokenResult).getToken().orEmpty().isNullOrEmpty()) {
                    if (o.isAdded) {
                        val viewLifecycleOwner = o.viewLifecycleOwner
                        // The coroutine runs in the view lifecycle's scope, so it is cancelled if
                        // the fragment's view is destroyed before onTokenReceived finishes.
                        viewLifecycleOwner.lifecycleScope.launch {
                            o.onTokenReceived(task.getResult() as TokenResult)
                        }
                    }
                } else {
                    if (o.isAdded) Toast.makeText(o.requireContext(), "Failed! Please try again", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * kind 5 passes the exception to the static handler on the integrity handler target; every
     * other kind shows a toast on PhoneVerificationFragment. An ApiException shows the string for
     * its status code, and any other exception shows the generic error resource.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            5 -> GooglePlayIntegrityHandler.a(target as GooglePlayIntegrityHandler, e)
            else -> {
                val o = target as PhoneVerificationFragment
                if (o.isAdded) {
                    Toast.makeText(
                        o.requireContext(),
                        if (e is ApiException) CommonStatusCodes.getStatusCodeString(e.statusCode) else o.getString(com.neetcare.neetquestion.R.string.http_unknown_error_description),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * kind 3 uploads a list of stored sessions, one network call per session; every other kind
     * toggles an ExpandableSection.
     */
    override fun a(serializable: Serializable?) {
        when (kind) {
            3 -> {
                val o = target as BreadcrumbRecorder
                val sessions = serializable as List<StoredSession>
                // An empty list sends nothing.
                if (sessions.size > 0) {
                    sessions.forEach { session ->
                        val callback = SyncCallback(o, 0, session)
                        val sessionId = session.paymentSessionId
                        // The payload copies the stored session's fields in constructor order, and
                        // the payment session id is reused for every event below.
                        val cFUPISessionBuilder = SessionPayload(
                            session.id,
                            sessionId,
                            session.platform,
                            session.environment,
                            session.sdkVersion,
                            session.appId,
                            session.deviceInfo,
                            session.startTime
                        )
                        // Each stored event becomes an EventPayload tagged with the session id and
                        // the recorder's event source; its parameters are rebuilt from the stored
                        // JSON text.
                        cFUPISessionBuilder.events =
                            session.events.mapTo(ArrayList()) { event ->
                                EventPayload(
                                    event.name, null, sessionId, o.eventSource
                                ).also {
                                    it.id = event.id
                                    it.timestamp = event.timestamp
                                    it.type = event.type
                                    it.screen = event.screen
                                    val paramsJson = event.paramsJson
                                    val map2 = HashMap<String, String>()
                                    // If parsing throws, the error is logged under "CFEvent" and
                                    // the event is still sent with whatever keys were copied
                                    // before the failure, possibly none.
                                    try {
                                        val jsonObject = JSONObject(paramsJson)
                                        val iterator = jsonObject.keys()
                                        while (iterator.hasNext()) {
                                            val key = iterator.next()
                                            // getString returns the text form of non-string
                                            // values, so {"amount": 5} is stored as "amount" ->
                                            // "5".
                                            map2[key] = jsonObject.getString(key)
                                        }
                                    } catch (exception: Exception) {
                                        SdkLogger.getInstance().error("CFEvent", exception.message)
                                    }
                                    it.params = map2
                                }
                            }
                        cFUPISessionBuilder.metadata = session.metadata
                        val build = EventSyncRequest(
                            cFUPISessionBuilder
                        )
                        // The call bundles the request with the recorder's background executor,
                        // network config and the per-session callback, and the post below reads
                        // those parts back from it.
                        val call = NetworkCall(
                            build,
                            o.executors.background,
                            o.networkConfig,
                            callback
                        )
                        // A fresh map per session carries that session's payment_session_id
                        // alongside the request.
                        val map = HashMap<String, String>()
                        map["payment_session_id"] = session.paymentSessionId
                        (call.api as EventApi).post(
                            call.request as EventSyncRequest,
                            map,
                            call,
                            call.callback as com.cashfree.pg.network.g_2
                        )
                    }
                }
            }

            else -> {
                val o = target as ExpandableSection
                // The flag is flipped first, then the view is redrawn, then listeners are
                // notified, so anyone notified sees the new state already on screen.
                o.expanded = !o.expanded
                o.updateView()
                o.notifyStateChanged()
            }
        }
    }

    /**
     * Runs once a deferred dependency becomes available. kind 25 stores the native crash
     * component, and any other kind stores the provided instance on ItemContentTypes.
     */
    override fun onDeferredAvailable(provider: DependencyProvider) {
        when (kind) {
            25 -> {
                val o = target as NativeComponentHolder
                // The debug line is written only when the tag's log level allows it.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                o.component.set(provider.get() as NativeComponent)
            }

            else -> {
                val o = target as ItemContentTypes
                o.instance = provider.get()
            }
        }
    }

    /**
     * Ignores `kind`: the token response always goes to the static handler together with the
     * payment listener target.
     */
    override fun onTokenResult(value: Any?) {
        GooglePlayIntegrityHandler.c(target as BasePaymentHandler.InitiatePaymentListener, value as TokenResponse)
    }

    /**
     * kind 0 shows an in-app message, kind 1 forwards the value to a ResultCallback, kind 2
     * rebuilds contextual triggers, kind 3 updates test-device status, and any other kind logs
     * impression state for a campaign.
     */
    override fun onEvent(value: Any?) {
        when (kind) {
            0 -> {
                val o = target as InAppHolder
                val triggerEvent = value as TriggerEvent
                // If no display is registered, the safe call skips the message. Otherwise the
                // message goes out with a MessageContent built from the holder's callback
                // configuration, the message and the triggering event name.
                o.display?.displayMessage(
                    triggerEvent.message,
                    MessageContent(
                        o.callbacksConfig.impressionStorage,
                        o.callbacksConfig.clock,
                        o.callbacksConfig.schedulers,
                        o.callbacksConfig.rateLimiter,
                        o.callbacksConfig.campaignCache,
                        o.callbacksConfig.rateLimit,
                        o.callbacksConfig.metricsLogger,
                        triggerEvent.message,
                        triggerEvent.eventName
                    )
                )
            }

            1 -> {
                (target as ResultCallback).setResult(value)
            }

            2 -> {
                val o = target as ContextualTriggerUpdater
                // A set holds the names, so several campaigns triggered by the same event add it
                // once. For example, two campaigns on "purchase" plus one condition with an empty
                // name give {"purchase"}.
                val listTriggers = HashSet<String>()
                (value as CampaignsResponse).getCampaigns().forEach { campaign ->
                    ((campaign as CampaignContent).getTriggeringConditions() as List<TriggerCondition>).forEach {
                        if (!TextUtils.isEmpty(it.getEvent().getName())) {
                            listTriggers.add(it.getEvent().getName())
                        }
                    }
                }
                if (listTriggers.size > 50) {
                    AppLog.info("Too many contextual triggers defined - limiting to 50")
                }
                AppLog.debug("Updating contextual triggers for the following analytics events: $listTriggers")
                // The whole collected set is handed to the listener, which receives every distinct
                // non-empty name found in this response.
                o.triggerListener.onTriggersChanged(listTriggers)
            }

            3 -> {
                val o = target as TestDeviceHelper
                val campaigns = value as CampaignsResponse
                // Once a device is marked as a test device, later responses change nothing here.
                if (!o.isTestDevice) {
                    if (o.isFreshInstall) {
                        // The counter is pre-incremented, so the fresh-install flag is cleared and
                        // persisted on the fifth fetch. For example, fetchCount 4 becomes 5, 5 >=
                        // 5 holds, and the flag is cleared.
                        if (++o.fetchCount >= 5) {
                            o.isFreshInstall = false
                            o.preferences.setBoolean("fresh_install", false)
                        }
                    }
                    // A single test campaign in the response is enough. Only the true value is
                    // written to preferences, so a false result is kept in memory alone.
                    o.isTestDevice = campaigns.getCampaigns().any { (it as CampaignContent).isTestCampaign() }
                    if (o.isTestDevice) {
                        o.preferences.setBoolean("test_device", true)
                        AppLog.info("Setting this device as a test device")
                    }
                }
            }

            else -> {
                val o = target as CampaignContent
                val alreadyImpressed = value as Boolean
                // Only the log wording differs between these two branches; a payload case matching
                // neither writes no log.
                if (androidx.compose.animation.core.g_2.d(o.getPayloadCase(), 1)) {
                    AppLog.info(
                        String.format(
                            "Already impressed campaign %s ? : %s",
                            o.getCampaignPayload().getCampaignId(),
                            alreadyImpressed
                        )
                    )
                } else if (androidx.compose.animation.core.g_2.d(o.getPayloadCase(), 2)) {
                    AppLog.info(
                        String.format(
                            "Already impressed experiment %s ? : %s",
                            o.getExperimentPayload().getCampaignId(),
                            alreadyImpressed
                        )
                    )
                }
            }
        }
    }

    /**
     * kind 26 returns true or false for a crash report enqueue. Any other kind counts down a latch
     * and returns null, which releases a thread waiting on it.
     */
    override fun onReportEnqueued(task: Operation): Any? {
        return when (kind) {
            26 -> {
                if (task.isSuccessful()) {
                    val report = task.getResult() as ReportWithSession
                    val logger = CrashLogger.DEFAULT
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId())
                    val reportFile = report.getReportFile()

                    // The report file is removed only after a successful enqueue, so a failed
                    // enqueue leaves it on disk. A failed delete only logs a warning, and the
                    // result is still true.
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.path)
                    } else {
                        logger.warning("Crashlytics could not delete report file: " + reportFile.path, null)
                    }
                    true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
                    false
                }
            }

            else -> {
                val o = target as CountDownLatch
                o.countDown()
                null
            }
        }
    }

    /**
     * Returns true when the response's expiry is still in the future. With no expiry, it returns
     * true when the cache file is missing or was modified within the last day.
     */
    override fun shouldRefreshCache(value: Any?): Boolean {
        val o = target as CampaignCacheClient
        val response = value as CampaignsResponse
        val expirationMillis = response.getExpirationMillis()
        var refresh = false

        // The time comes from the client's clock, not System.currentTimeMillis, so tests can
        // control it.
        val currentTimeMillis = o.clock.now()
        val cacheFile = File(
            o.application.applicationContext.filesDir, "fiam_eligible_campaigns_cache_file"
        )
        // Without an expiry in the response, a missing cache file or one younger than a day counts
        if (expirationMillis != 0L) {
            // Example: expirationMillis 1000 and now 900 give true; now 1000 gives false.
            refresh = currentTimeMillis <
                    expirationMillis
        } else {
            // Example: file modified at T and now T+2h gives 2h < 24h, so true; at T+25h the
            // result is false.
            refresh = !cacheFile.exists() ||
                    currentTimeMillis < TimeUnit.DAYS.toMillis(1) + cacheFile.lastModified()
        }
        return refresh
    }

    /**
     * kind 16 performs one gzip JSON POST and turns the outcome into a result holding status,
     * redirect URL and wait time. Any other kind groups cursor rows into the target map and
     * returns null.
     */
    override fun processRequest(value: Any?): Any? = when (kind) {
        16 -> {
            val o = target as TransportBackend
            val request = value as TransportBackend.Request
            val logger = LogUtil.tag("CctTransportBackend")
            if (Log.isLoggable(logger, 4)) {
                Log.i(logger, String.format("Making request to: %s", request.url))
            }
            val connection = request.url.openConnection() as HttpURLConnection
            // The connect timeout is fixed at 30000 ms, while the read timeout comes from the
            // backend.
            connection.setConnectTimeout(30000)
            connection.setReadTimeout(o.readTimeout)
            connection.setDoOutput(true)
            // Redirects are not followed automatically; the Location is handed back to the caller
            // instead.
            connection.setInstanceFollowRedirects(false)
            connection.setRequestMethod("POST")
            connection.setRequestProperty(
                "User-Agent", String.format(
                    "datatransport/%s android/",
                    "3.1.9"
                )
            )
            // The body written below is gzipped, which matches this header.
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept-Encoding", "gzip")
            // The API key header is added only when the request carries a key.
            request.apiKey?.let { apiKey ->
                connection.setRequestProperty(
                    "X-Goog-Api-Key", apiKey
                )
            }
            // Only failures while sending the body map to 500/400; later failures propagate
            try {
                // Closing the GZIP stream writes its trailer before the outer stream closes, so
                // the server receives a complete compressed body.
                connection.getOutputStream().use { outputStream ->
                    GZIPOutputStream(outputStream).use { gzipOutputStream ->
                        o.dataEncoder.encode(
                            request.body,
                            BufferedWriter(OutputStreamWriter(gzipOutputStream))
                        )
                    }
                }
            } catch (e: ConnectException) {
                LogUtil.error(
                    "CctTransportBackend",
                    "Couldn't open connection, returning with 500",
                    e
                )
                return TransportBackend.KeepObjectView(
                    500,
                    null,
                    0
                )
            } catch (e2: UnknownHostException) {
                LogUtil.error(
                    "CctTransportBackend",
                    "Couldn't open connection, returning with 500",
                    e2
                )
                return TransportBackend.KeepObjectView(
                    500,
                    null,
                    0
                )
            } catch (e3: EncodingException) {
                LogUtil.error(
                    "CctTransportBackend",
                    "Couldn't encode request, returning with 400",
                    e3
                )
                return TransportBackend.KeepObjectView(
                    400,
                    null,
                    0
                )
            } catch (e4: IOException) {
                // IOException is caught after ConnectException and UnknownHostException because
                // both are its subclasses; the specific 500 branches would never be reached if it
                // came first.
                LogUtil.error(
                    "CctTransportBackend",
                    "Couldn't encode request, returning with 400",
                    e4
                )
                return TransportBackend.KeepObjectView(
                    400,
                    null,
                    0
                )
            }

            val responseCode = connection.responseCode
            val logger2 = LogUtil.tag("CctTransportBackend")
            if (Log.isLoggable(logger2, 4)) {
                Log.i(logger2, String.format("Status Code: %d", responseCode))
            }
            // Both headers are only logged through checkHeader; the decoding decision comes later
            // at 507.
            LogUtil.checkHeader(
                connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s"
            )
            LogUtil.checkHeader(
                connection.getHeaderField("Content-Encoding"),
                "CctTransportBackend",
                "Content-Encoding: %s"
            )
            // Moved, found and temporary redirects (301, 302, 307) return the Location header as a
            // URL with no wait time.
            if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                val headerField = connection.getHeaderField("Location")
                TransportBackend.KeepObjectView(responseCode, URL(headerField), 0)
            } else if (responseCode != 200) {
                // Any other non-200 code is returned as is, for example 404 gives (404, null, 0).
                TransportBackend.KeepObjectView(responseCode, null, 0)
            } else {
                val nextRequestMillis = connection.inputStream.use { inputStream2 ->
                    val gzipInputStream = if ("gzip" != connection.getHeaderField("Content-Encoding")) {
                        inputStream2
                    } else {
                        GZIPInputStream(inputStream2)
                    }
                    gzipInputStream.use {
                        // Only nextRequestWaitMillis is taken from the parsed response.
                        JsonParser.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    }
                }
                TransportBackend.KeepObjectView(responseCode, null, nextRequestMillis)
            }
        }

        else -> {
            // Rows are grouped by the long in column 0, with columns 1 and 2 forming each entry.
            // For example, rows (7,a,b), (7,c,d) and (9,e,f) give 7 -> {a/b, c/d} and 9 -> {e/f}.
            val o = target as MutableMap<Long, MutableSet<SqliteEventStorage.TriggerEntry>>
            val cursor = value as Cursor
            while (cursor.moveToNext()) {
                val key = cursor.getLong(0)
                (o.getOrPut(key, { HashSet() })).add(
                    SqliteEventStorage.TriggerEntry(
                        cursor.getString(1), cursor.getString(2)
                    )
                )
            }
            // The result is the mutated target map, so null is returned.
            null
        }
    }

    /**
     * kind 17 returns the storage clean-up result, kind 18 resets health metrics and returns null,
     * kind 19 returns loaded metrics, and any other kind reschedules every active context.
     */
    override fun compute(): Any? = when (kind) {
        17 -> (target as EventStorage).cleanUp()
        18 -> {
            (target as UploadScheduler).healthMetrics.resetMetrics()
            null
        }
        19 -> (target as MetricsStorage).loadMetrics()
        else -> {
            val o = target as SchedulerInitializer
            o.storage.loadActiveContexts().forEach {
                // Each context loaded from storage is passed to the scheduler with the value 1.
                o.scheduler.schedule(it, 1)
            }
            null
        }
    }


    override fun onConfigureTab(
        tab: TabLayout.Tab, position: Int
    ) {
        when (kind) {
            13 -> {
                val o = target as SubjectsAndPapersFragment
                // Positions 0 and 1 get fixed titles, and every other position, such as 2, gets
                // the mock-tests title.
                tab.text =
                    when (position) {
                        0 -> o.getString(com.neetcare.neetquestion.R.string.past_year_question_ui_subjects)
                        1 -> o.getString(com.neetcare.neetquestion.R.string.past_year_question_ui_papers)
                        else -> o.getString(com.neetcare.neetquestion.R.string.past_year_question_ui_mock_tests)
                    }
            }

            14 -> {
                val o = target as UiState<*>
                // data must be non-null and hold at least position + 1 groups, otherwise `!!` or
                // the index throws.
                tab.text = (o.data!! as List<PastYearQuestionBookmarkGroup>)[position].title
            }

            else -> {
                // The tab title is read from the list by position, so the list must hold an entry
                // for every tab.
                val o = target as List<TestAnalysisGroupFragment.GroupViewModel.FragmentData>
                tab.text = o[position].title
            }
        }
    }

    override fun onCommitContent(
        content: CommittedContent, flags: Int, opts: Bundle?
    ): Boolean {
        val o = target as View
        var bundle = opts
        // Read permission is requested only on API level 25 and above, and only when the input
        // method set the grant flag. If the request fails, false tells the input method the
        // content was not accepted.
        if (Build.VERSION.SDK_INT >= 25 && flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                content.impl.requestPermission()
            } catch (e5: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e5
                )
                return false
            }
            // The platform info is read only after the permission request succeeds.
            val inputContentInfo = content.impl.getInputContentInfo() as InputContentInfo
            // A copy is made so the caller's options bundle is not changed; null options start
            // from an empty bundle.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                inputContentInfo
            )
        }
        val impl = content.impl
        // The clip holds the content description and a single item for the content URI.
        val clipData = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        // API level 31 and above use the platform builder, and older levels use the legacy one;
        // both get the same clip and the value 2.
        val build: ContentPayload.Builder = if (Build.VERSION.SDK_INT >= 31) {
            ContentPayload.PlatformBuilder(clipData, 2)
        } else {
            ContentPayload.LegacyBuilder(clipData, 2)
        }
        build.setLinkUri(impl.getLinkUri())
        build.setExtras(bundle)
        // Returns true only when performReceiveContent returns null for the payload sent to the
        // target view.
        return TintHelper.performReceiveContent(o, build.build()) == null
    }
}
