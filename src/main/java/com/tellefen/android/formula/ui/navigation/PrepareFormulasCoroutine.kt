/*
 * Renders a list of formulas into a single themed web view inside the fragment's container. The
 * HTML is built off the main thread on Dispatchers.Default. If the scope is still active
 * afterwards, old WebViews in the container are destroyed and removed. A new TemplateWebView is
 * then set up with theme colors, a stylesheet and the generated body, and added so it fills the
 * container. Finally the loading indicator is hidden. Each binding access is null-safe, so a
 * cleared binding skips that step instead of failing.
 */
package com.tellefen.android.formula.ui.navigation

import android.graphics.Color
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.cashfree.pg.core.R
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.views.TemplateWebView
import formula.FormulaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.ui.processHtmlImages

class PrepareFormulasCoroutine(
    private val formulas: List<FormulaData>,
    private val fragment: FormulasFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The selected language is read once, before switching threads, so every formula is looked
        // up with the same key.
        val language = fragment.viewModel.languageLazy.value.value
        // Builds one formula div per entry, joined by newlines, inside a single formula-list
        // wrapper. trimIndent strips the shared leading whitespace from the markup.
        val html =
            withContext(Dispatchers.Default) {
                """
                <div class="formula-list">
                   ${
                    formulas.joinToString("\n") { formula ->
                        // Falls back to the first available language when the selected one is missing
                        val part =
                            formula.parts[language] ?: formula.parts[formula.parts.keys.first()]

                        val title = part?.title

                        val content =
                            part?.content?.processHtmlImages()

                        """<div class="formula">
                         <div class="title">${title}</div> 
                         <div class="content">${content}</div> 
                       </div>
                      """.trimIndent()
                    }
                }
                </div>
            """.trimIndent()
            }
        // Skips all view work if the scope was cancelled while the HTML was being built.
        if (scope.isActive) {
            // Existing WebViews are destroyed before they are removed, so a rerun does not keep
            // their resources alive next to the new view.
            fragment.binding?.let {
                for (i in 0 until it.container.childCount) {
                    val child = it.container.getChildAt(i)
                    if (child is WebView) {
                        child.destroy()
                    }
                }
            }
            fragment.binding
                ?.container
                ?.removeAllViews()
            fragment.binding
                ?.container
                ?.let { container ->
                    val webView = TemplateWebView.Factory.create(fragment.requireContext())
                    webView.setBackgroundColor(Color.TRANSPARENT)
                    // The dark flag follows the current theme, and the text color comes from the
                    // theme's colorOnSurface attribute.
                    webView.template.dark = ThemeUtils.isDarkTheme(fragment.requireContext())
                    webView
                        .template
                        .textColor =
                        fragment.requireContext().resolveThemeAttribute(R.attr.colorOnSurface)!!
                    webView
                        .template
                        .backgroundColor =
                        if (ThemeUtils.isDarkTheme(fragment.requireContext())) {
                            // In dark theme the background uses colorSurface from the activity
                            // theme, with a fixed fallback color if that attribute is unresolved.
                            // Light theme uses a fixed color.
                            fragment.requireActivity().resolveAttributeOr(
                                R.attr.colorSurface,
                                Color.parseColor("#121212"),
                            )
                        } else {
                            Color.parseColor("#f1f1f1")
                        }
                    // Formula styling comes from a bundled asset stylesheet. It is applied
                    // together with the body when loadTemplate runs.
                    webView.template.stylesheets.add("file:///android_asset/css/formula.css")
                    webView.template.body = html
                    webView.loadTemplate()
                    container.addView(
                        webView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                        ),
                    )
                }

            // The loading indicator is hidden only after the new web view has been added.
            fragment.binding
                ?.loading
                ?.isVisible = false
        }
    }
}
