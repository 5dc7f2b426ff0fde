/*
 * Fills a question fragment's root FrameLayout with a themed web view showing the current
 * question. It first records the fragment's position on the question, then builds the HTML on the
 * default dispatcher through TemplateStringCoroutine. Only while the given scope is still active
 * does it replace the layout's children with a new TemplateWebView. The builder that this step
 * stores on the QuestionItem is later handed to the JavaScript bridge.
 */
package com.tellefen.android.practice.ui.navigation

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import app.testanalysis.Question
import com.cashfree.pg.core.R
import com.tellefen.android.core.extensions.resolveAttributeOr
import com.tellefen.android.core.extensions.resolveThemeAttribute
import com.tellefen.android.design.ThemeUtils
import com.tellefen.android.design.html.QuestionJSInterface
import com.tellefen.android.design.views.TemplateWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class QuestionViewCreatedCoroutine(private val fragment: PracticeFragment.QuestionFragment, private val text: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A current question is required; the !! throws if the fragment has none.
        val currentQuestion = fragment.currentQuestion!!
        updatePosition(currentQuestion)
        val q = PracticeFragment.QuestionItem(currentQuestion, text)
        val value = withContext(Dispatchers.Default) {
            TemplateStringCoroutine(q).invoke()
        }
        // If the passed scope was cancelled while the HTML was being built, the view is left
        // untouched.
        if (scope.isActive) {
            val layout = fragment.requireView() as FrameLayout
            // Clearing first means that repeated runs leave only one web view in the layout.
            layout.removeAllViews()
            val webView = TemplateWebView.create(fragment.requireContext()).apply {
                template.dark = ThemeUtils.isDarkTheme(fragment.requireContext())
                template.textColor = fragment.requireContext().resolveThemeAttribute(R.attr.colorOnSurface)!!
                // Dark theme uses the activity's colorSurface attribute with a fixed fallback;
                // light theme uses a fixed colour.
                template.backgroundColor = if (ThemeUtils.isDarkTheme(fragment.requireContext())) {
                    fragment.requireActivity()
                        .resolveAttributeOr(R.attr.colorSurface, Color.parseColor("#121212"))
                } else {
                    Color.parseColor("#f1f1f1")
                }
                template.stylesheets.add("file:///android_asset/css/question.css")
                template.scripts.add("file:///android_asset/js/question.js")
                template.body = value
                // The bridge is registered as Android before loadTemplate, because WebView exposes
                // an added interface only to pages loaded after it. q.template was set by
                // TemplateStringCoroutine.
                addJavascriptInterface(
                    QuestionJSInterface(
                        fragment,
                        this,
                        fragment.currentQuestion!!,
                        text,
                        htmlBuilder = q.template!!
                    ), "Android"
                )
                loadTemplate()
            }.apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            layout.addView(webView)
        }
    }

    // Applies the fragment's "pos" argument to the question's state
    private fun updatePosition(question: Question) {
        question.userState = Question.UserState.withPosition(question.userState, fragment.requireArguments().getInt("pos"))
    }
}
