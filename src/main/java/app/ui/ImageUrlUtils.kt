/*
 * Fills the "@width" and "@height" placeholders in image URL templates with pixel sizes. Glide
 * loads into an image view get a square size, Compose callers get dp sizes converted with the
 * current density, and HTML img tags get the rounded screen width.
 */
package app.ui

import android.content.res.Resources
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

import com.bumptech.glide.Glide

import kotlin.math.ceil

import org.jsoup.Jsoup

/**
 * Device width rounded up to the next multiple of 250 pixels. For example, 1080 gives ceil(4.32) =
 * 5, so 1250. It is computed once, on first access.
 */
val screenWidthPx = lazy {
    val res = Resources.getSystem()
    val deviceWidthPx = res.displayMetrics.widthPixels
    (ceil(deviceWidthPx / 250.0) * 250.0).toInt()
}

fun loadFlyImage(view: AppCompatImageView, url: String, size: Int) {
    Glide.with(view)
        .load(url.replaceSizePlaceholders(size, size))
        .into(view)
}

fun String.replaceSizePlaceholders(width: Int, height: Int): String {
    return replace("@width", width.toString()).replace("@height", height.toString())
}

@Composable
fun String.flyImageUrl(widthDp: Dp, heightDp: Dp): String {
    val d = LocalDensity.current
    return replaceSizePlaceholders(
        width = with(d) { widthDp.roundToPx() },
        height = with(d) { heightDp.roundToPx() }
    )
}

@Composable
fun String.flyImageUrl(sizeDp: Dp): String {
    val d = LocalDensity.current
    return replaceSizePlaceholders(
        width = with(d) { sizeDp.roundToPx() },
        height = with(d) { sizeDp.roundToPx() }
    )
}

fun String.processHtmlImages(): String {
    val doc = Jsoup.parse(this)
    doc.select("img").forEach { img ->
        img.addClass("sp-img")
        img.attr("src", img.attr("src").replace("@width", screenWidthPx.value.toString()))
    }
    // Only the body's inner HTML is returned, which drops the html and head wrapper that Jsoup
    // adds when parsing.
    return doc.body().html()
}
