/*
 * Rewrites every absolute http(s) image in an HTML fragment to point at a local file. Each image
 * is downloaded through the Firebase-instrumented OkHttp client into noBackupFilesDir. The result
 * is the body's inner HTML, or null when there is no input.
 */
package com.tellefen.android.pastyearquestion.ui.dialogs

import app.core.AppConfig
import com.tellefen.android.core.ServiceException
import com.tellefen.android.core.extensions.sha1Hex
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import app.ui.screenWidthPx
import okio.buffer
import okio.sink
import org.jsoup.Jsoup

class DownloadHtmlImagesCoroutine(
    private val html: String?,
    private val client: OkHttpClient
) {
    suspend operator fun invoke(): String? {
        // A null html yields null without any network work.
        val doc = html?.let { Jsoup.parse(it) } ?: return null

        for (element in doc.select("img")) {
            val srcValue = element.attr("src")
            val httpUrl = srcValue.toHttpUrlOrNull() ?: continue
            val width = screenWidthPx.value.toInt()

            // Up to three attempts per image; the last failure is rethrown
            for (i in 0 until 3) {
                try {
                    // The "@width" placeholder becomes the screen width in pixels, so a width of
                    // 1080 requests "…1080…".
                    val url = httpUrl.toString().replace("@width", width.toString())
                    val request = Request.Builder().url(url).build()
                    val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                    // A non-success status closes the response and throws an
                    // IllegalStateException, which the catch below treats like any other failed
                    // attempt.
                    if (!response.isSuccessful) {
                        response.close()
                        error("Unexpected HTTP status ${response.code}")
                    }
                    // The name is the SHA-1 hex of the URL before width substitution, so the same
                    // source maps to one file at any screen width. The file is overwritten on each
                    // download.
                    val file = File(AppConfig.context.noBackupFilesDir, "acmeprep-pyq-images/${httpUrl.toString().sha1Hex()}.png")
                    file.parentFile?.mkdirs()
                    response.use {
                        file.sink().buffer().use { sink -> response.body?.let { sink.writeAll(it.source()) } }
                    }
                    // The element is rewritten only after the body is fully written and both
                    // streams are closed.
                    element.attr("src", "file://${file.absolutePath}")
                    break
                } catch (e: Exception) {
                    // Attempts 0 and 1 report the error and retry. Attempt 2 wraps it in an
                    // unknown-error ServiceException and throws, which aborts the whole document,
                    // including images not yet processed.
                    if (i >= 2) {
                        val error = ServiceException.UnknownErrorFactory.unknownError()
                        error.setCause(e)
                        throw error
                    }

                    AppConfig.ErrorReporter.reportError(e)
                }
            }
        }
        // Only the body's inner HTML is returned; the head is dropped.
        return doc.body().html()
    }
}
