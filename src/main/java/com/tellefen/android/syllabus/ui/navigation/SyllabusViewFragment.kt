/*
 * Shows a syllabus as a column of cards built in code. The fragment asks its view model to load
 * the syllabus named by the "id" argument and collects the resulting state flow. On success it
 * posts one render per group and then per chapter, with delays that grow by 100 ms each. Each
 * render appends a card holding a title, rows of bordered section boxes and optional topic chips.
 * The binding exists only between onViewCreated and onDestroyView, so posted renders that run
 * later do nothing.
 */
package com.tellefen.android.syllabus.ui.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.parseAsHtml
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.tellefen.android.core.extensions.collectWhenStarted
import com.tellefen.android.core.extensions.dpToPx
import com.tellefen.android.core.ui.UiResource
import com.tellefen.android.design.views.ErrorController
import com.tellefen.android.design.views.ErrorControllerConfigNoOp
import com.tellefen.android.design.views.createErrorController
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.neetcare.neetquestion.R
import databinding.FormulaBinding
import flowlayout.FlowLayout
import kotlinx.coroutines.flow.collectLatest
import model.ContentChapter
import model.ContentSection
import repository.SyllabusRepository
import com.tellefen.android.core.ui.isError
import com.tellefen.android.core.ui.isLoading
import com.tellefen.android.core.ui.isSuccess
import java.util.Locale

class SyllabusViewFragment : Fragment(R.layout.syllabus_ui_fragment_syllabus_view) {

    /**
     * Null outside the view's lifetime; every use goes through ?. so late callbacks skip work
     * instead of touching a destroyed view.
     */
    private var binding: FormulaBinding? = null
    private val viewModel: SyllabusViewModel by viewModels()
    /**
     * The retry action reloads with the same "id" argument as the first load; the !! throws if the
     * fragment was created without that argument.
     */
    private val errorController: ErrorController by createErrorController(
        config = ErrorController.Config(
            actionListener = {
                viewModel.loadSyllabus(requireArguments().getString("id")!!)
            },
            actionTextResId = R.string.action_retry
        )
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is assembled by hand from looked-up children, so a missing view fails at
        // once with its resource name rather than later as a null.
        val containerLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.containerLayout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.containerLayout)
            )
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(
            view,
            com.razorpay.R.id.progress_circular
        ) ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(com.razorpay.R.id.progress_circular)
        )
        binding = FormulaBinding(view as ConstraintLayout, containerLayout, progressIndicator, 1)

        // collectLatest drops handling of an older state when a newer one arrives, but runnables
        // it has already posted to the view still run.
        viewLifecycleOwner.collectWhenStarted {
            viewModel.syllabusState.stateFlow.collectLatest { state ->
                binding?.progressIndicator?.isVisible = isLoading(state.state)
                when {
                    isSuccess(state.state) -> {
                        val context = requireContext()
                        // A success state is assumed to carry data; the !! throws otherwise.
                        val syllabus = state.data!!
                        val groups = syllabus.groups
                        if (!groups.isNullOrEmpty()) {
                            // Group i is rendered after (i + 1) * 100 ms, so two groups appear at
                            // 100 ms and 200 ms, in list order.
                            groups.forEachIndexed { index, group ->
                                binding?.contentView?.postDelayed({
                                    renderSyllabus(context, group)
                                }, (index + 1) * 100L)
                            }
                        }
                        val chapters = syllabus.chapters
                        if (!chapters.isNullOrEmpty()) {
                            // Chapters continue the same schedule after the groups: with 2 groups,
                            // chapter 0 waits (2 + 1) * 100 = 300 ms, so all chapters follow all
                            // groups.
                            chapters.forEachIndexed { index, chapter ->
                                binding?.contentView?.postDelayed({
                                    renderSyllabus(context, chapter)
                                }, ((groups?.size ?: 0) + (index + 1)) * 100L)
                            }
                        }
                    }

                    isError(state.state) -> {
                        // The retry behaviour comes from the action listener given when the
                        // controller was created, not from this configure call.
                        errorController.configure(ErrorControllerConfigNoOp)
                    }
                }
            }
        }

        // Posting defers the load request to a later pass of the main thread's message queue; the
        // !! throws if the "id" argument is missing.
        view.post {
            viewModel.loadSyllabus(requireArguments().getString("id")!!)
        }
    }

    /**
     * Appends one card for the given chapter to containerLayout; returns without effect once the
     * binding has been cleared.
     */
    private fun renderSyllabus(context: Context, chapter: ContentChapter) {
        val container = binding?.containerLayout as LinearLayout? ?: return

        val card = MaterialCardView(context).apply {
            useCompatPadding = true
            cardElevation = 4.dpToPx().toFloat()
        }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val title = AppCompatTextView(context).apply {
                val paddings = 16.dpToPx()
                setPadding(paddings)
                TextViewCompat.setTextAppearance(
                    this,
                    com.cashfree.pg.core.R.style.TextAppearance_MaterialComponents_Headline6
                )
                // Titles are parsed as HTML, so markup in the data is rendered rather than shown
                // as text.
                text = chapter.title.parseAsHtml()
                // Both gradient stops use the same colour, so the background is a flat translucent
                // tint.
                val backgroundColor = Color.argb(20, 40, 116, 240)
                setBackground(
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(backgroundColor, backgroundColor)
                    )
                )
                setTextColor(Color.parseColor("#2874f0"))
            }
            addView(
                title, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            val paddings = 16.dpToPx()
            // A section without a name or named "BREAK" starts a new row of sections
            val sectionRows = mutableListOf<MutableList<ContentSection?>>(mutableListOf())
            // Example: sections [A, B, BREAK, C, "", null] give rows [[A, B], [C], [], []]; the
            // filter below drops the empty rows, so a leading, trailing or repeated break adds no
            // blank row.
            for (section in chapter.sections) {
                // A null section has a null name, so it only ever splits rows and is never added.
                // Locale.ROOT keeps the match on "BREAK" independent of the device language.
                if (section?.name.isNullOrEmpty() || section?.name?.uppercase(Locale.ROOT) == "BREAK") {
                    sectionRows.add(mutableListOf())
                } else {
                    sectionRows[sectionRows.size - 1].add(section)
                }
            }
            sectionRows.filter {
                it.isNotEmpty()
            }.forEachIndexed { index, sections ->
                if (0 != index) {
                    val divider = View(context).apply {
                        setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.theme_default_divider
                            )
                        )
                    }
                    addView(
                        divider, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            1.dpToPx()
                        )
                    )
                }
                // Each row is a FlowLayout, which wraps its section boxes onto further lines when
                // they exceed the card width.
                val view = FlowLayout(context).apply {
                    setChildSpacing(6.dpToPx())
                    setRowSpacing(6f)
                    setPadding(paddings)

                    sections.forEach { section ->
                        val view = LinearLayout(context).apply {
                            orientation = LinearLayout.VERTICAL
                            background = GradientDrawable().apply {
                                cornerRadius = 20f
                                setStroke(1.dpToPx(), ContextCompat.getColor(context, R.color.theme_default_divider))
                            }
                            val view = AppCompatTextView(context).apply {
                                TextViewCompat.setTextAppearance(
                                    this,
                                    com.cashfree.pg.core.R.style.TextAppearance_MaterialComponents_Body1
                                )
                                setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
                                // section is never null here, because null or unnamed sections
                                // were turned into row breaks above.
                                text = section?.name?.parseAsHtml()
                            }
                            addView(view)
                            // The topics label and chip flow are added only when the section has
                            // at least one topic.
                            if (!section?.topics.isNullOrEmpty()) {
                                val topics = AppCompatTextView(context).apply {
                                    text = context.getString(R.string.syllabus_topics)
                                    val paddings = 8.dpToPx()
                                    setPadding(paddings, paddings, paddings, paddings)
                                    gravity = Gravity.CENTER
                                    TextViewCompat.setTextAppearance(
                                        this,
                                        com.cashfree.pg.core.R.style.TextAppearance_MaterialComponents_Body2
                                    )
                                }
                                addView(topics)
                                val view2 = FlowLayout(context).apply {
                                    setChildSpacing(4.dpToPx())
                                    setRowSpacing(4f)
                                    val paddings = 4.dpToPx()
                                    setPadding(paddings, paddings, paddings, paddings)

                                    // Every topic becomes its own rounded, bordered chip, with
                                    // HTML in the topic text rendered.
                                    section?.topics?.forEach {
                                        val view4 = AppCompatTextView(context).apply {
                                            text = it.parseAsHtml()
                                            background = GradientDrawable().apply {
                                                cornerRadius = 20f
                                                setStroke(1.dpToPx(), ContextCompat.getColor(context, R.color.theme_default_divider))
                                            }
                                            TextViewCompat.setTextAppearance(
                                                this,
                                                com.cashfree.pg.core.R.style.TextAppearance_MaterialComponents_Caption
                                            )
                                            setPadding(8.dpToPx(), 4.dpToPx(), 8.dpToPx(), 4.dpToPx())
                                        }
                                        addView(view4)
                                    }
                                }
                                addView(view2)
                            }
                        }
                        addView(view)
                    }
                }

                addView(
                    view, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
        // The card wraps the whole vertical layout: title, rows and dividers.
        card.addView(
            layout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        container.addView(
            card, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here makes renderSyllabus and the state collector stop touching
        // views after the view is destroyed.
        binding = null
    }

    /**
     * Holds the syllabus state across configuration changes and remembers which id was last
     * requested.
     */
    class SyllabusViewModel : ViewModel() {
        // State
        private var syllabusId: String? = null
        /**
         * The fetch lambda reads the id from the bundle built in loadSyllabus, so both must use
         * the "id" key.
         */
        val syllabusState = UiResource {
            SyllabusRepository.api.getSyllabus(
                id = it.getString("id")!!,
            )
        }

        // Business Logic
        fun loadSyllabus(id: String) {
            // A repeat request for the same id is skipped only after a successful load; while
            // loading or after an error the same id is requested again. A different id always
            // triggers a new load.
            if (isSuccess(syllabusState.stateFlow.value.state) && syllabusId == id) {
                return
            }

            // The id is recorded before loading, so the next call compares against the most recent
            // request.
            syllabusId = id
            syllabusState.load(
                scope = viewModelScope,
                bundle = bundleOf("id" to id)
            )
        }
    }
}
