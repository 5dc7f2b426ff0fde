/*
 * Shows an inflated error layout inside a parent ViewGroup and removes it again, and registers
 * itself on the owner's lifecycle when constructed. configure copies the constructor's Config,
 * lets ShowConfigBlock apply connectivity-based defaults and then the caller's changes, and calls
 * show. show inflates the layout only once, fills it through applyConfig, sets the other children
 * GONE when hideAll is set, and adds the view. hide removes the view and restores those children
 * from savedVisibilities, which only show fills. On ON_DESTROY every view reference is dropped, so
 * a later show that has to inflate throws.
 */
package com.tellefen.android.design.views

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.tellefen.android.core.extensions.dpToPx
import com.neetcare.neetquestion.R
import app.ui.replaceSizePlaceholders
import java.util.HashMap

class ErrorController(
    parentView: View?,
    lifecycleOwner: LifecycleOwner,
    config: Config
) : LifecycleEventObserver {

    companion object {
        /**
         * Both sets live in the companion, so they are shared by every controller, and show and
         * hide both check them. A child whose id or tag is listed here keeps its visibility.
         */
        val ignoredIds = mutableSetOf<Int>()
        val ignoredTags = mutableSetOf<Any>()
    }

    var currentConfig: Config = config   // resolved config
    var isShowing = false
    var errorView: ViewGroup? = null
    var parentView: View? = parentView
    /**
     * Keyed by sibling view. show fills it with each hidden child's previous visibility, and hide
     * reads each entry back and removes it.
     */
    val savedVisibilities = HashMap<View, Int>()
    /**
     * configure always copies from this value, so changes made during one configure do not carry
     * into the next.
     */
    val initialConfig: Config = config
    var errorTextView: AppCompatTextView? = null
    var errorSubTextView: AppCompatTextView? = null
    var errorImageView: AppCompatImageView? = null
    var errorActionButton: AppCompatButton? = null
    var isDestroyed: Boolean = false
    // ---------- Resolved Config ----------
    data class Config(
        val layourRes: Int? = null,
        var text: String? = null,
        var textResId: Int? = null,
        var subText: String? = null,
        var subTextResId: Int? = null,
        val actionText: String? = null,
        val actionTextResId: Int? = null,
        val imageTintColor: Int? = null,
        var imageUrl: String? = null,
        var drawableRes: Int? = null,
        var actionListener: (ErrorController) -> Unit = {},
        val hideAll: Boolean = true,
        val matchParent: Boolean = true
    )

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun configure(configBlock: (Config) -> Unit) {
        val showConfigBlock = ShowConfigBlock(configBlock)
        // configure works on a copy, so the block mutates finalConfig and initialConfig keeps the
        // constructor's values.
        val finalConfig = initialConfig.copy(
            actionListener = initialConfig.actionListener
        )
        currentConfig = finalConfig
        showConfigBlock(finalConfig)
        show()
    }

    fun show() {
        // When the view is already up, only the content is refreshed. Siblings are not hidden
        // again and the view is not added again.
        if (isShowing) {
            applyConfig()
            return
        }

        isShowing = true
        if (errorView == null) {
            // The layout is inflated against the parent without attaching it. That gives it layout
            // params from the parent, and the view is added further down.
            val parent = parentView as? ViewGroup ?: throw IllegalStateException("Parentview cannot be null")
            val inflater = LayoutInflater.from(parent.context)
            errorView =
                (inflater.inflate(
                    currentConfig.layourRes ?: R.layout.core_error_view,
                    parent,
                    false
                ) as ViewGroup) // force cast.
            updateLayoutParams()
            errorTextView = errorView?.findViewById(R.id.error_text)
            errorSubTextView = errorView?.findViewById(R.id.error_sub_text)
            errorImageView = errorView?.findViewById(R.id.error_image)
            errorActionButton = errorView?.findViewById(R.id.error_action_button)
        }

        applyConfig()
        // This runs before the view is added, so errorView is normally not among the children yet.
        // The check on errorView covers the case where it is.
        if (currentConfig.hideAll) {
            // hide siblings
            (parentView as? ViewGroup)?.let { parent ->
                for (i in 0 until parent.childCount) {
                    val child = parent.getChildAt(i)
                    if (child == errorView) continue
                    if (child.id != View.NO_ID && ignoredIds.contains(child.id)) continue
                    if (child.tag != null && ignoredTags.contains(child.tag)) continue
                    savedVisibilities[child] = child.visibility
                    child.visibility = View.GONE
                }
            }
        }

        // ensure parentView is ViewGroup to add errorView
        val parentVG =
            parentView ?: throw IllegalStateException("Parent view is null")
        if (parentVG !is ViewGroup)
            throw IllegalStateException("Parent view is not a viewgroup! Viewgroup required")

        errorView?.let { v ->
            if (v.parent == null && parentVG.indexOfChild(v) == -1) {
                parentVG.addView(v)
            }
        }
    }

    fun applyConfig() {
        val config = currentConfig

        updateLayoutParams()

        // This is a precondition for the text line below. If text is null, textResId is known to
        // be non-null, so the !! cannot fail there.
        if (config.text == null && config.textResId == null) {
            throw IllegalArgumentException("Error Controller Text or Resource Id required")
        }

        // Visibility is worked out again on every call, so a later configure without an action,
        // subtext or image hides a part that was shown earlier.
        errorActionButton?.visibility =
            if (config.actionText == null && config.actionTextResId == null) View.GONE else View.VISIBLE
        errorSubTextView?.visibility =
            if (config.subText == null && config.subTextResId == null) View.GONE else View.VISIBLE
        errorImageView?.visibility =
            if (config.drawableRes == null && config.imageUrl == null) View.GONE else View.VISIBLE

        errorTextView?.let {
            // A literal text wins over textResId when both are set.
            it.text = config.text ?: parentView!!.context.getString(config.textResId!!)
        }
        config.subText?.let { errorSubTextView?.text = it }
        // This runs after the literal subText, so when both are set the resource string is the one
        // shown. The action button text works the same way.
        config.subTextResId?.let { errorSubTextView?.text = parentView!!.context.getString(it) }
        config.actionText?.let { errorActionButton?.text = it }
        config.actionTextResId?.let { errorActionButton?.text = parentView!!.context.getString(it) }

        config.imageUrl?.let { url ->
            errorImageView?.let {
                // For an 80dp request, dpToPx gives the pixel size that is passed with the URL
                // through replaceSizePlaceholders before Glide loads it.
                val width = it.context.dpToPx(80)
                val height = it.context.dpToPx(80)
                Glide.with(it)
                    .load(
                        url.replaceSizePlaceholders(
                            width,
                            height
                        )
                    )
                    .into(it)
            }
        }

        config.drawableRes?.let { drawableRes ->
            errorImageView?.let {
                it.setImageDrawable(
                    ContextCompat.getDrawable(
                        parentView!!.context,
                        drawableRes
                    )
                )
            }
        }
        // The listener is taken from the current config and handed this controller, so it can call
        // hide or configure. Each call replaces the previous click listener.
        val k =
            config.actionListener
        errorActionButton?.setOnClickListener { k(this@ErrorController) }

        config.imageTintColor?.let {
            // SRC_IN paints the tint color wherever the image is not transparent and keeps the
            // image's alpha.
            errorImageView?.colorFilter = PorterDuffColorFilter(
                it,
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Only the height follows matchParent. The width keeps whatever the existing params hold, or
     * MATCH_PARENT when params are created here. Example: matchParent = false gives a height of
     * WRAP_CONTENT.
     */
    fun updateLayoutParams() {
        errorView?.let { view ->
            val lp = view.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            lp.height =
                if (!currentConfig.matchParent) ViewGroup.LayoutParams.WRAP_CONTENT
                else ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = lp
        }
    }

    fun hide() {
        if (!isShowing) return
        isShowing = false
        // The view is removed before the loop, so the loop only visits the real siblings.
        errorView?.takeIf { it.parent != null }?.let {
            (parentView as? ViewGroup)?.removeView(it)
        }
        if (currentConfig.hideAll)
            (parentView as? ViewGroup)?.apply {
                for (i in 0 until childCount) {
                    val child = getChildAt(i)
                    if (child == errorView) continue
                    if (child.id != View.NO_ID && ignoredIds.contains(child.id)) continue
                    if (child.tag != null && ignoredTags.contains(child.tag)) continue
                    // A child with no saved entry, such as one added while the error was showing,
                    // becomes VISIBLE. A child that was INVISIBLE before show goes back to
                    // INVISIBLE.
                    child.visibility = savedVisibilities[child] ?: View.VISIBLE
                    savedVisibilities.remove(child)
                }
            }
    }

    /**
     * Nothing in this file reads these fields. The default listener is DefaultActionListener,
     * which does nothing.
     */
    data class ComposeConfig(
        var textResId: Int? = null,
        var text: String? = null,
        val subTextResId: Int? = null,
        var subText: String? = null,
        val actionText: String? = null,
        var actionTextResId: Int? = null,
        val imageTintColor: Int? = null,
        val imageUrl: String? = null,
        var drawableRes: Int? = null,
        var actionListener: () -> Unit = DefaultActionListener
    )

    /**
     * Releases the views and stops observing once the attached LifecycleOwner is destroyed.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        savedVisibilities.clear()
        isDestroyed = true
        parentView = null
        errorView = null
        errorTextView = null
        errorSubTextView = null
        errorImageView = null
        errorActionButton = null
        owner.lifecycle.removeObserver(this)
    }
}
