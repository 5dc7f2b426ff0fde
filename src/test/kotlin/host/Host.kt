// The host's part of running the app under Robolectric (not app code): the Application that creates
// the manifest's <provider>s and points the app's HTTP client at the local stand-in server, the
// Play services stand-in, and the base class of tests run on this host.
package host

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import app.core.AppConfig
import com.google.android.gms.security.ProviderInstaller
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import io.socket.client.IO
import okhttp3.Response
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.Backend
import androidx.compose.ui.text.AnnotatedString
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.safetynet.SafetyNetClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.tellefen.android.auth.EGAuth
import com.tellefen.android.core.auth.CurrentUserHolder
import com.tellefen.android.core.services.subscription.EGSubscription
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.CookieCache

/** The one setting: the base URL (http://127.0.0.1:PORT) of the local stand-in of the app's backends. */
const val BACKEND_URL = "backend.url"

class HostApplication : com.tellefen.app.common.Application() {
    companion object {
        /** The HTTP client that the app built in the first test of this JVM (without the rewrite). */
        private var processClient: OkHttpClient? = null
    }

    override fun onCreate() {
        // A device's process always has a default handler for uncaught exceptions; without one,
        // Crashlytics ends the JVM on the first background exception. Here it is printed.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in $thread:"); e.printStackTrace() }
        }
        // Each test is a new process on a device; Robolectric keeps the app's statics from the last
        // test, so the host forgets what a process holds in memory: the user and the cookies held
        // in memory (the persisted ones went with the preferences). The HTTP client of the first
        // test stays: each backend's Retrofit interface keeps the client of its first use.
        processClient?.let { client ->
            CurrentUserHolder.currentUser = null
            EGAuth.userLiveData.value = null
            EGSubscription.isSubscribed.value = false
            EGSubscription.subscription = null
            EGSubscription.subscriptionResult.value = com.tellefen.android.core.ui.UiState.loading()
            (PersistentCookieJar::class.java.getDeclaredField("cache").apply { isAccessible = true }
                .get(client.cookieJar) as CookieCache).let { it.removeAll(it.toList()) }
        }
        // The app's process bears the package's name, as on a device: WorkManager runs work only there.
        applicationInfo.processName = packageName
        // Android creates the manifest's providers before Application.onCreate, higher initOrder
        // first; Robolectric 4.18.1 creates none, so the host does it here.
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        // The device is online (Wi-Fi, validated), as WorkManager's network constraint asks.
        getSystemService(ConnectivityManager::class.java).let { cm ->
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
        }
        // Before the app starts its work: a backend's Retrofit interface keeps the client of its first use.
        ToBackendHttps.install()
        ToBackend.process = Any()
        System.getProperty(BACKEND_URL)?.let { url ->
            AppConfig.client = (processClient ?: AppConfig.getHttpClient().also { processClient = it }).newBuilder()
                .addInterceptor(ToBackend(url)).build()
            // socket.io-client's own HTTP client (the analytics socket) is pointed there too.
            OkHttpClient.Builder().addInterceptor(ToBackend(url)).build().let { IO.setDefaultOkHttpWebSocketFactory(it); IO.setDefaultOkHttpCallFactory(it) }
        }
        super.onCreate()
        // The device's GPU takes textures up to 4096 px. EGL has no native library on this host,
        // so the image cropper (which asks EGL for that size) is given the answer.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
    }
}

/**
 * Sends https://HOST/PATH?Q to BACKEND/HOST/PATH?Q: the server routes by the original host. A call
 * of a test's process that is made or answered after the test ended fails, as the process's own
 * calls end with it on a device: the app's threads outlive a test here, and their session is unknown
 * to the server once it is reset (a 401 that would sign the next test's user out).
 */
class ToBackend(private val backend: String) : Interceptor {
    companion object {
        /** The running test's process: a new one as the app starts, none once the test has ended. */
        @Volatile var process: Any? = null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val process = process ?: throw java.io.IOException("The test that made this call has ended")
        val url = chain.request().url
        val to = "$backend/${url.host}${url.encodedPath}" + (url.encodedQuery?.let { "?$it" } ?: "")
        val response = chain.proceed(chain.request().newBuilder().url(to.toHttpUrl()).build())
        if (process !== ToBackend.process) {
            response.close()
            throw java.io.IOException("The test that made this call has ended")
        }
        return response
    }
}

/**
 * The payment SDK's own HTTP stack (HttpsURLConnection): https://HOST/PATH?Q of Cashfree's hosts is
 * sent to BACKEND/HOST/PATH?Q, as [ToBackend] does for the app's OkHttp client; other hosts stay
 * unreachable, as before. Installed once per JVM.
 */
class ToBackendHttps(url: java.net.URL, private val to: java.net.HttpURLConnection) : javax.net.ssl.HttpsURLConnection(url) {
    companion object {
        private var installed = false
        fun install() {
            if (installed) return
            installed = true
            try {
                java.net.URL.setURLStreamHandlerFactory { protocol ->
                    if (protocol != "https") null else object : java.net.URLStreamHandler() {
                        override fun openConnection(u: java.net.URL): java.net.URLConnection {
                            if (!u.host.endsWith("cashfree.com")) throw java.net.UnknownHostException(u.host)
                            val to = java.net.URL(System.getProperty(BACKEND_URL) + "/" + u.host + u.path + (u.query?.let { "?$it" } ?: ""))
                            return ToBackendHttps(u, to.openConnection() as java.net.HttpURLConnection)
                        }
                    }
                }
            } catch (alreadySet: Error) {
            }
        }
    }
    override fun connect() = to.connect()
    override fun disconnect() = to.disconnect()
    override fun usingProxy() = false
    override fun getCipherSuite() = "TLS_AES_128_GCM_SHA256"
    override fun getLocalCertificates(): Array<java.security.cert.Certificate>? = null
    override fun getServerCertificates(): Array<java.security.cert.Certificate> = arrayOf()
    override fun setRequestMethod(method: String) { to.requestMethod = method }
    override fun getRequestMethod(): String = to.requestMethod
    override fun setRequestProperty(key: String, value: String?) = to.setRequestProperty(key, value)
    override fun addRequestProperty(key: String, value: String?) = to.addRequestProperty(key, value)
    override fun getRequestProperty(key: String): String? = to.getRequestProperty(key)
    override fun getRequestProperties(): Map<String, List<String>> = to.requestProperties
    override fun setDoInput(doInput: Boolean) { to.doInput = doInput }
    override fun setDoOutput(doOutput: Boolean) { to.doOutput = doOutput }
    override fun setConnectTimeout(timeout: Int) { to.connectTimeout = timeout }
    override fun setReadTimeout(timeout: Int) { to.readTimeout = timeout }
    override fun getOutputStream(): java.io.OutputStream = to.outputStream
    override fun getInputStream(): java.io.InputStream = to.inputStream
    override fun getErrorStream(): java.io.InputStream? = to.errorStream
    override fun getResponseCode() = to.responseCode
    override fun getResponseMessage(): String? = to.responseMessage
    override fun getHeaderField(name: String?): String? = to.getHeaderField(name)
    override fun getHeaderField(n: Int): String? = to.getHeaderField(n)
    override fun getHeaderFieldKey(n: Int): String? = to.getHeaderFieldKey(n)
    override fun getHeaderFields(): Map<String?, List<String>> = to.headerFields
    override fun getContentType(): String? = to.contentType
}

/** Play Integrity as a device with current Play services answers: a token for the request's nonce. */
@Implements(com.google.android.play.core.integrity.IntegrityManagerFactory::class)
class ShadowIntegrityManagerFactory {
    companion object {
        @JvmStatic @Implementation
        fun create(context: Context): com.google.android.play.core.integrity.IntegrityManager =
            com.google.android.play.core.integrity.IntegrityManager { request ->
                Tasks.forResult(object : com.google.android.play.core.integrity.IntegrityTokenResponse() {
                    override fun token() = "integrity:" + request.nonce()
                    override fun showDialog(activity: Activity, code: Int): Task<Int> = Tasks.forResult(0)
                })
            }
    }
}

/**
 * Play Billing as the Play Store on a device answers it: the app's BillingClient connects, finds no
 * product details and the account's in-app purchases: none unless a test adds one ([buy]).
 * Acknowledging marks it; everything else is unavailable.
 */
@Implements(com.android.billingclient.api.BillingClient.Builder::class)
class ShadowBillingClient {
    companion object {
        val purchases = mutableListOf<com.android.billingclient.api.Purchase>()
        val acknowledged = mutableSetOf<String>()

        /** A purchase of [productId] made on this device, not yet acknowledged. */
        fun buy(productId: String, token: String) = purchases.add(com.android.billingclient.api.Purchase(
            org.json.JSONObject().put("productId", productId).put("purchaseToken", token).put("packageName", "com.neetcare.neetquestion")
                .put("purchaseState", 1).put("acknowledged", false).toString(), "signature"))
    }

    @Implementation
    fun build(): com.android.billingclient.api.BillingClient = PlayStoreBilling()
}

class PlayStoreBilling : com.android.billingclient.api.BillingClient() {
    private fun result(code: Int) = com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(code).build()
    private fun ok() = result(0)
    private fun unavailable() = result(3)
    override fun startConnection(listener: com.android.billingclient.api.BillingClientStateListener) {
        Handler(Looper.getMainLooper()).post { listener.onBillingSetupFinished(ok()) }
    }
    override fun isReady() = true
    override fun getConnectionState() = 2
    override fun endConnection() {}
    override fun queryPurchasesAsync(params: com.android.billingclient.api.QueryPurchasesParams, listener: com.android.billingclient.api.PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(ok(), ShadowBillingClient.purchases.filter { it.purchaseToken !in ShadowBillingClient.acknowledged }.toMutableList())
    override fun queryPurchasesAsync(type: String, listener: com.android.billingclient.api.PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(ok(), ShadowBillingClient.purchases.filter { it.purchaseToken !in ShadowBillingClient.acknowledged }.toMutableList())
    override fun queryProductDetailsAsync(params: com.android.billingclient.api.QueryProductDetailsParams, listener: com.android.billingclient.api.ProductDetailsResponseListener) =
        listener.onProductDetailsResponse(ok(), mutableListOf())
    override fun acknowledgePurchase(params: com.android.billingclient.api.AcknowledgePurchaseParams, listener: com.android.billingclient.api.AcknowledgePurchaseResponseListener) {
        ShadowBillingClient.acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(ok())
    }
    override fun isFeatureSupported(feature: String) = unavailable()
    override fun launchBillingFlow(activity: Activity, params: com.android.billingclient.api.BillingFlowParams) = unavailable()
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener) = unavailable()
    override fun showExternalOfferInformationDialog(activity: Activity, listener: com.android.billingclient.api.ExternalOfferInformationDialogListener) = unavailable()
    override fun showInAppMessages(activity: Activity, params: com.android.billingclient.api.InAppMessageParams, listener: com.android.billingclient.api.InAppMessageResponseListener) = unavailable()
    override fun consumeAsync(params: com.android.billingclient.api.ConsumeParams, listener: com.android.billingclient.api.ConsumeResponseListener) =
        listener.onConsumeResponse(unavailable(), params.purchaseToken)
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener) =
        listener.onAlternativeBillingOnlyTokenResponse(unavailable(), null)
    override fun createExternalOfferReportingDetailsAsync(listener: com.android.billingclient.api.ExternalOfferReportingDetailsListener) =
        listener.onExternalOfferReportingDetailsResponse(unavailable(), null)
    override fun getBillingConfigAsync(params: com.android.billingclient.api.GetBillingConfigParams, listener: com.android.billingclient.api.BillingConfigResponseListener) =
        listener.onBillingConfigResponse(unavailable(), null)
    override fun isAlternativeBillingOnlyAvailableAsync(listener: com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener) =
        listener.onAlternativeBillingOnlyAvailabilityResponse(unavailable())
    override fun isExternalOfferAvailableAsync(listener: com.android.billingclient.api.ExternalOfferAvailabilityListener) =
        listener.onExternalOfferAvailabilityResponse(unavailable())
    @Deprecated("Play Billing 7") override fun queryPurchaseHistoryAsync(params: com.android.billingclient.api.QueryPurchaseHistoryParams, listener: com.android.billingclient.api.PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(unavailable(), null)
    @Deprecated("Play Billing 7") override fun queryPurchaseHistoryAsync(type: String, listener: com.android.billingclient.api.PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(unavailable(), null)
    @Deprecated("Play Billing 7") override fun querySkuDetailsAsync(params: com.android.billingclient.api.SkuDetailsParams, listener: com.android.billingclient.api.SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(unavailable(), null)
}

/** A device with current Play services: the security provider is installed. */
@Implements(ProviderInstaller::class)
class ShadowProviderInstaller {
    companion object {
        @JvmStatic @Implementation
        fun installIfNeeded(context: Context) {}

        @JvmStatic @Implementation
        fun installIfNeededAsync(context: Context, listener: ProviderInstaller.ProviderInstallListener) {
            Handler(Looper.getMainLooper()).post { listener.onProviderInstalled() }
        }
    }
}

/**
 * SafetyNet reCAPTCHA as Play services on a device answers it: the user passes the check, and the
 * app gets a token for the site key.
 */
@Implements(SafetyNetClient::class)
class ShadowSafetyNetClient {
    @Implementation
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> =
        Tasks.forResult(SafetyNetApi.RecaptchaTokenResponse().apply {
            setResult(object : SafetyNetApi.RecaptchaTokenResult {
                override fun getTokenResult() = "recaptcha:$siteKey"
                override fun getStatus() = Status.RESULT_SUCCESS
            })
        })
}

/**
 * The Play Store as a device holds it, for in-app updates: the app-update library's own fake. A
 * test sets what it offers through [HostBase.appUpdates].
 */
@Implements(AppUpdateManagerFactory::class)
class ShadowAppUpdateManagerFactory {
    companion object {
        @JvmStatic @Implementation
        fun create(context: Context): AppUpdateManager = HostBase.appUpdates
    }
}

/**
 * Base of tests on this host: the app with its providers, the Play services stand-in and the local
 * server. A test changes the server's state through [backend] (e.g. `backend.setSubscribed(true)`);
 * after each test the server is back to its shipped data set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApplication::class, shadows = [ShadowBillingClient::class, ShadowProviderInstaller::class, ShadowAppUpdateManagerFactory::class, ShadowSafetyNetClient::class, ShadowIntegrityManagerFactory::class], qualifiers = "w360dp-h640dp-xhdpi")
abstract class HostBase {
    companion object {
        /** What the Play Store offers this app; a new one (nothing offered) for each test. */
        lateinit var appUpdates: FakeAppUpdateManager

        /** Started once per class loader: Robolectric gives each sandbox (SDK and config) its own. */
        val backend: Backend by lazy { Backend.start() }

        @JvmStatic @BeforeClass
        fun startBackend() {
            System.setProperty(BACKEND_URL, backend.url)
        }
    }

    @Before
    fun newPlayStore() {
        appUpdates = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
        ShadowBillingClient.purchases.clear()
        ShadowBillingClient.acknowledged.clear()
    }

    /**
     * Robolectric drops the main looper's queue and the Choreographer's callbacks after a test.
     * Compose's main dispatcher (one a JVM) whose dispatch or frame was pending then waits for it
     * forever: no screen would recompose in the later tests. Its dispatch is queued again.
     */
    @Before
    fun resumeComposeDispatch() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val dispatch = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(main)
        Handler(Looper.getMainLooper()).post(dispatch as Runnable)
        main.choreographer.postFrameCallback(dispatch as Choreographer.FrameCallback)
    }

    @After
    fun resetBackend() {
        ToBackend.process = null
        backend.reset()
    }

    /**
     * The main thread runs what the app queued for it, as a process's looper would. Robolectric
     * drops the queue after a test, and a LiveData whose postValue was dropped ignores every later
     * postValue (in the next tests too: the app's statics outlive a test).
     */
    @After
    fun runQueuedWork() = shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Launches [launcher] as the user does (with [intent], e.g. a link, if given) and follows each
 * activity of the app it starts, letting the main looper and the app's background work run
 * (bounded: 30 s of real time), until the activity that [last] accepts has been quiet for 2 s.
 * Returns the activity reached.
 */
fun runFrom(launcher: Class<out Activity>, intent: Intent? = null, last: (Activity) -> Boolean): Activity {
    var activity: Activity = Robolectric.buildActivity(launcher, intent).setup().get()
    var quiet = 0
    for (step in 0 until 600) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Only the app's own activities are followed; others (a browser...) stay for the caller.
        val next = shadowOf(activity).peekNextStartedActivity()?.takeIf { it.component?.packageName == activity.packageName }
        if (next != null) {
            shadowOf(activity).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            quiet = 0
        } else if (++quiet >= 40 && (last(activity) || step >= 300)) {
            break
        }
        Thread.sleep(50)
    }
    return activity
}

/**
 * Every shown text under [view]: TextViews, and the semantics text of Compose content. The view is
 * drawn first, as a screen would: lazy Compose content is laid out on a frame.
 */
fun textsOf(view: View): List<String> {
    showFrames(view, 1)
    return mutableListOf<String>().also { texts(view, it) }
}

/**
 * Taps the Compose element under [view] that shows [text], as a finger would: the nearest element
 * around it that takes clicks gets the click.
 */
fun clickOn(view: View, text: String) {
    showFrames(view, 1)
    val target = generateSequence(findText(view, text)) { it.parent }
        .firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }
    target()
    showFrames(view, 10)
}

/**
 * Types [text] into the Compose text field under [view] that is labelled [label] (or the first
 * field, with no label), as a keyboard would: the field's whole text becomes [text].
 */
fun typeInto(view: View, label: String?, text: String) {
    showFrames(view, 1)
    // No label: the first field on the screen.
    val field = (if (label == null) semanticsNodes(view) else generateSequence(findText(view, label)) { it.parent })
        .firstNotNullOf { it.config.getOrNull(SemanticsActions.SetText)?.action }
    field(AnnotatedString(text))
    showFrames(view, 2)
}

/**
 * Lets the app run (the main looper, its background work and the screen's frames) until [done]
 * holds, for at most 20 s of real time.
 */
fun waitFor(activity: Activity, done: () -> Boolean) {
    for (step in 0 until 400) {
        if (done()) return
        showFrames(activity.window.decorView, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    throw AssertionError("Not reached in 20 s; the screen shows " + textsOf(activity.window.decorView))
}

private fun findText(view: View, text: String): SemanticsNode? {
    if (view is ViewRootForTest) findText(view.semanticsOwner.unmergedRootSemanticsNode, text)?.let { return it }
    if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
    return null
}

private fun findText(node: SemanticsNode, text: String): SemanticsNode? =
    node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        ?: node.children.firstNotNullOfOrNull { findText(it, text) }

/** Draws [view] for [count] frames of 16 ms, as a screen does: animations that run on draws move on. */
fun showFrames(view: View, count: Int) {
    val canvas = Canvas(Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888))
    repeat(count) {
        view.draw(canvas)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
}

private fun texts(view: View, out: MutableList<String>) {
    if (!view.isShown) return
    if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
    if (view is ViewRootForTest) texts(view.semanticsOwner.unmergedRootSemanticsNode, out)
    if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
}

private fun texts(node: SemanticsNode, out: MutableList<String>) {
    node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
    node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
    node.children.forEach { texts(it, out) }
}

// Screens built from layouts (Views, not Compose): a tap on a button or chip, typing into a field.

/** Taps the shown View under [view] that takes clicks and whose text is [text] (a button, a chip), as a finger would. */
fun clickView(view: View, text: String) {
    showFrames(view, 1)
    val target = viewsUnder(view).firstOrNull { it is TextView && it.isShown && it.isClickable && it.text.toString() == text }
        ?: throw AssertionError("No view shows \"$text\"; the screen shows " + textsOf(view))
    target.performClick()
    showFrames(view, 10)
}

/** Types [text] into the shown text field (TextInputLayout) under [view] whose hint is [hint]: its whole text becomes [text]. */
fun typeIntoField(view: View, hint: String, text: String) {
    showFrames(view, 1)
    val field = viewsUnder(view).filterIsInstance<com.google.android.material.textfield.TextInputLayout>()
        .firstOrNull { it.isShown && it.hint?.toString() == hint }
        ?: throw AssertionError("No field \"$hint\"; the screen shows " + textsOf(view))
    field.editText!!.setText(text)
    showFrames(view, 2)
}

private fun viewsUnder(view: View): Sequence<View> = sequence {
    yield(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(viewsUnder(view.getChildAt(i)))
}

/**
 * An SMS with [message] arrives, and Play services' SMS User Consent hands it to [activity] as on a
 * device: the SMS_RETRIEVED broadcast with the intent of its consent screen; when the app opens that
 * screen, the user allows it to read the message.
 */
fun smsArrives(activity: Activity, message: String) {
    val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT").setPackage("com.google.android.gms")
    // The sender is Play services, which holds the permission that the app's receiver asks of it;
    // Robolectric sends from the app's own context, so that context gets the permission.
    shadowOf(activity.application).grantPermissions(com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION)
    activity.sendBroadcast(Intent(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION)
        .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
        .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_CONSENT_INTENT, consent))
    shadowOf(Looper.getMainLooper()).idle()
    val asked = shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.action == consent.action }
        ?: throw AssertionError("The app did not open the SMS consent screen")
    shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
        Intent().putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE, message))
}

// Lists longer than the screen, and elements that show a picture rather than a text.

/**
 * Swipes the scrollable Compose content under [view] up, as a finger does, until an element that
 * shows [text] is on the screen (at most 20 swipes).
 */
fun scrollTo(view: View, text: String) {
    repeat(20) {
        showFrames(view, 1)
        if (findText(view, text) != null) return
        val scroll = semanticsNodes(view).firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }
            ?: throw AssertionError("Nothing scrolls; the screen shows " + textsOf(view))
        scroll(0f, view.height / 2f)
        showFrames(view, 30)
    }
    throw AssertionError("\"$text\" not reached by scrolling; the screen shows " + textsOf(view))
}

/** Taps the first Compose element under [view], in reading order, that takes clicks (a picture, an icon). */
fun clickOnFirstClickable(view: View) {
    showFrames(view, 1)
    val target = semanticsNodes(view).firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }
    target()
    showFrames(view, 10)
}

private fun semanticsNodes(view: View): Sequence<SemanticsNode> =
    viewsUnder(view).filterIsInstance<ViewRootForTest>().flatMap { nodesUnder(it.semanticsOwner.unmergedRootSemanticsNode) }

private fun nodesUnder(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
    yield(node)
    node.children.forEach { yieldAll(nodesUnder(it)) }
}

// FCM as Firebase Messaging on a device with Play services runs it: the device's token, a new
// token handed to the app, a message delivered to the app's messaging service.
/** This device's FCM token. */
var fcmToken = "fcm-device-" + java.util.UUID.randomUUID()

@Implements(com.google.firebase.messaging.FirebaseMessaging::class)
class ShadowFirebaseMessaging {
    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(fcmToken)
}

private fun messagingService() =
    Robolectric.buildService(com.tellefen.android.core.notification.EGMessagingService::class.java).create().get()

/** FCM gives the device a new token and tells the app's messaging service. */
fun fcmNewToken(token: String) {
    fcmToken = token
    messagingService().onNewToken(token)
}

/** Lets the app's background work (a worker, a socket) run until [done], at most 20 s. */
fun waitUntil(done: () -> Boolean) {
    for (step in 0 until 400) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    throw AssertionError("Not reached in 20 s")
}

/** FCM delivers a data message: the messaging service gets it on a background thread. */
fun fcmDelivers(data: Map<String, String>) {
    val message = com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build()
    val service = messagingService()
    kotlin.concurrent.thread { service.onMessageReceived(message) }.join()
}

/** The Play Store's in-app review, as the review library's own fake answers it; counts the flows launched. */
class DeviceReviews(context: Context) : com.google.android.play.core.review.testing.FakeReviewManager(context) {
    var launched = 0

    override fun launchReviewFlow(activity: Activity, reviewInfo: com.google.android.play.core.review.ReviewInfo): Task<Void> {
        launched++
        return super.launchReviewFlow(activity, reviewInfo)
    }
}

@Implements(com.google.android.play.core.review.ReviewManagerFactory::class)
class ShadowReviewManagerFactory {
    companion object {
        /** The last review manager handed to the app. */
        var reviews: DeviceReviews? = null

        @JvmStatic @Implementation
        fun create(context: Context): com.google.android.play.core.review.ReviewManager = DeviceReviews(context).also { reviews = it }
    }
}

// Pages shown in a WebView (notes, formulas, practice questions): the HTML a shown WebView was
// given, and the object the app put on it for the page's script, which a test calls as the script does.
/** The HTML of the last page given to each shown WebView under [view]. */
fun webPagesOf(view: View): List<String> {
    showFrames(view, 1)
    return viewsUnder(view).filterIsInstance<android.webkit.WebView>().filter { it.isShown }
        .mapNotNull { shadowOf(it).lastLoadDataWithBaseURL?.data }.toList()
}

/** The object named [name] (e.g. "Android") that the app put on the shown WebView under [view] for its page's script. */
fun scriptBridgeOf(view: View, name: String): Any =
    viewsUnder(view).filterIsInstance<android.webkit.WebView>().filter { it.isShown }
        .firstNotNullOf { shadowOf(it).getJavascriptInterface(name) }

/** Taps the Compose element under [view] described as [description] (an icon button; the [nth] of them, from the end when negative), as a finger would. */
fun clickOnDescribed(view: View, description: String, nth: Int = 0) {
    showFrames(view, 1)
    val node = semanticsNodes(view).filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }.toList()
        .let { it.getOrNull(if (nth < 0) it.size + nth else nth) }
        ?: throw AssertionError("Nothing described \"$description\"; the screen shows " + textsOf(view))
    generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick)?.action }()
    showFrames(view, 10)
}

/** The newest window shown over the activity (a dropdown menu's popup, a dialog), as the screen shows it. */
fun topWindow(): View {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    return views.last() as View
}

/** Flips the first Compose switch (or checkbox) under [view], as a finger would. */
fun clickOnToggle(view: View) {
    showFrames(view, 1)
    val node = semanticsNodes(view).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        ?: throw AssertionError("No switch; the screen shows " + textsOf(view))
    node.config.getOrNull(SemanticsActions.OnClick)!!.action!!()
    showFrames(view, 10)
}

/**
 * Sets the app's Remote Config defaults to [defaults] once those the app sets at its start are in
 * (each set replaces the other, and the two are written on background threads in either order);
 * returns when they hold.
 */
fun setRemoteConfigDefaults(defaults: Map<String, Any>) {
    val config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
    val deadline = System.currentTimeMillis() + 20_000
    while (config.all.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    val task = config.setDefaultsAsync(defaults)
    while (!task.isComplete && System.currentTimeMillis() < deadline) Thread.sleep(10)
    if (!task.isSuccessful) throw AssertionError("Remote Config defaults not set in 20 s")
}
