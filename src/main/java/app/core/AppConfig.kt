/*
 * Holds process-wide settings: the application context, values read once from the manifest's
 * meta-data and package info, a shared Gson, and a single OkHttpClient built on first use.
 * `context` must be assigned before any lazy property, `getApplicationInfo` or the client is read,
 * because each goes through it and an unassigned lateinit throws. `getHttpClient` builds the
 * client once through `initClient`, which stacks header, optional extra, debug-only and Brotli
 * interceptors. `ErrorReporter` prints errors in debuggable builds and sends them to Crashlytics
 * otherwise.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.tellefen.android.core.ServiceException
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import debug.DebugInterceptor

import java.io.File

import kotlin.reflect.KClass

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.brotli.BrotliInterceptor
import okhttp3.logging.HttpLoggingInterceptor

import storage.sharedPreferences

object AppConfig {

    @get:JvmName("appContext")
    lateinit var context: Context

    /**
     * Read only inside `initClient`, so it must be set before the client is first built; later
     * changes reach only a client built afterwards.
     */
    var extraInterceptor: Interceptor? = null

    lateinit var client: OkHttpClient

    /**
     * Unlike `client`, this returns null instead of throwing when no client has been built yet.
     */
    val httpClient @JvmName("httpClientOrNull") get() = if (::client.isInitialized) client else null

    lateinit var homeActivity: KClass<out Activity>

    var initialized = false

    val errorReporter get() = ErrorReporter

    val prefs get() = SyncPapersPrefs

    /**
     * Dates use millisecond precision and a numeric zone offset such as +0530, null fields are
     * written out rather than skipped, and lenient parsing accepts loosely formed JSON.
     */
    @JvmField
    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        .serializeNulls()
        .setLenient()
        .create()

    /**
     * On API 33 and above the flags overload is used; older levels take the int flag. If the
     * meta-data key is absent, the given default is returned, and the result is cached after the
     * first read.
     */
    val applicationId: String by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }.metaData.getString("com.tellefen.android.core.APPLICATION_ID", "com.tellefen.android.core")
    }
    /**
     * Not cached: each call queries the package manager again.
     */
    fun getApplicationInfo(): ApplicationInfo = if (Build.VERSION.SDK_INT >= 33) {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
    } else {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    }

    fun getContext() = context

    fun isDebuggable() = isDebuggable

    /**
     * Read on every call, so it follows the latest activated Remote Config, falling back to the
     * defaults set in ExamApplication.
     */
    fun isRetakeEnabled() = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("retake_enabled")

    val isDebug get() = isDebuggable

    /**
     * The flag comes from the installed application's debuggable attribute, and Java callers see
     * the getter as `debuggable()`.
     */
    @get:JvmName("debuggable")
    val isDebuggable by lazy {
    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }


    /**
     * Like the two flags below, this reads a boolean meta-data entry that counts as false when
     * missing and is fixed for the life of the process.
     */
    val isSingleExam by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }.metaData.getBoolean("com.tellefen.android.core.IS_SINGLE_EXAM", false)
    }

    val isNewApp by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }.metaData.getBoolean("com.tellefen.android.core.IS_NEW_APP", false)
    }

    val isMainApp by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }.metaData.getBoolean("com.tellefen.android.core.IS_MAIN_APP", false)
    }

    /**
     * The new app grants a signed-in user access as it is; the others first ask the user once to
     * confirm the pass notice.
     */
    fun isAccessGranted() = isNewApp

    /**
     * On API 28 and above `longVersionCode` also carries the major version in its upper bits;
     * older levels widen the int code.
     */
    val versionCode by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.let {
            if (Build.VERSION.SDK_INT >= 28) it.longVersionCode else it.versionCode.toLong()
        }
    }
    /**
     * Always uses the int-flag overload, whatever the API level.
     */
    val packageInfo: PackageInfo by lazy {
        context.packageManager.getPackageInfo(context.packageName, 0)
    }

    val applicationVersionName: String by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0L))
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.versionName!!
    }



    /**
     * A `labelRes` of 0 means the label was given as a literal string; otherwise the resource is
     * resolved in the locale current at first read and kept.
     */
    val appName: String by lazy {
        context.applicationInfo.run {
            if (labelRes == 0) nonLocalizedLabel.toString() else context.getString(labelRes)
        }
    }

    /**
     * True while at least one activity of the process is started, as tracked by
     * `ProcessLifecycleOwner`.
     */
    val isAppStarted: Boolean
        get() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Each call replaces `client` with a new one, with a new cookie jar over the same preferences
     * file and a new cache over the same directory.
     */
    @Synchronized
    fun initClient() {
        val builder = OkHttpClient.Builder()
        val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(sharedPreferences("app_cookies")))
        builder.cookieJar(cookieJar)
        // 10 × 1024 × 1024 = 10,485,760 bytes of on-disk response cache.
        builder.cache(Cache(File(context.cacheDir, "http_cache"), 10L * 1024 * 1024))
        val userAgent = System.getProperty("http.agent")
            ?: "$applicationId/$applicationVersionName (Linux; U; Android ${Build.VERSION.RELEASE ?: Build.VERSION.CODENAME}; ${Build.PRODUCT} Build/$versionCode)"
        // Debug builds report the id without their ".debug" suffix
        val appId = if (applicationId.endsWith(".debug")) {
            // Only the last occurrence is cut, and only when it ends the id: "a.b.debug" becomes
            // "a.b".
            applicationId.removeRange(applicationId.lastIndexOf(".debug"), applicationId.length)
        } else {
            applicationId
        }
        // Application interceptors run in the order added: headers first, then the extra one, the
        // debug cookie one, and Brotli last.
        builder.addInterceptor(HeaderInterceptor(userAgent, appId))
        extraInterceptor?.let { builder.addInterceptor(it) }
        if (isDebuggable) {
            builder.addInterceptor(CookieInterceptor(cookieJar))
            // Network interceptors see the final wire request, so BODY logging shows the headers
            // added above.
            builder.addNetworkInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
            builder.addNetworkInterceptor(DebugInterceptor)
        }
        // Added last, it sits nearest the network and decodes Brotli-compressed bodies before
        // earlier interceptors see them.
        builder.addInterceptor(BrotliInterceptor)
        client = builder.build()
    }

    /**
     * The unlocked check skips the lock once built; the second check inside stops two threads that
     * both saw no client from building twice.
     */
    fun getHttpClient(): OkHttpClient {
        if (!::client.isInitialized) {
            synchronized(this) {
                if (!::client.isInitialized) {
                    initClient()
                }
            }
        }
        return client
    }

    object ErrorReporter {
        fun report(e: Throwable) = reportError(e)

        fun reportError(e: Throwable) {

            if (AppConfig.isDebuggable) {
                // A `ServiceException` that wraps a cause prints only the cause's trace.
                if (e is ServiceException && e.cause != null) {
                    e.cause?.printStackTrace()
                } else {
                    e.printStackTrace()
                }
            } else if (e !is ServiceException || e.code != "service/http") {
                FirebaseCrashlytics.getInstance().recordException(e.cause ?: e)
            }
        }
    }

    object ApiUrls {
    val baseUrl by lazy {
            "https://tools.api.example/v1/"
        }
    }




}
