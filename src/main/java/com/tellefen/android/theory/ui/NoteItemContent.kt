package com.tellefen.android.theory.ui

import androidx.compose.foundation.layout.q1_2
import androidx.compose.foundation.layout.x1_2
import androidx.compose.material.b9_2
import androidx.compose.material.f3_2
import androidx.compose.ui.platform.c3_2
import androidx.compose.ui.platform.h1_2
import kotlin.jvm.internal.Lambda

class NoteItemContent(
  private val items: List<ViewNotesFragment.NoteItem>,
  private val enabledShape: s.h_2,
  private val fragment: ViewNotesFragment.NavFragment
) : Lambda<Unit>(4), (androidx.compose.foundation.lazy.g_2, Int, androidx.compose.runtime.h_2, Int) -> Unit {
    override fun invoke(
      itemScope: androidx.compose.foundation.lazy.g_2,
      index: Int,
      composer: androidx.compose.runtime.h_2,
      changed: Int
    ) {
        // Marks which inputs changed so unchanged items can be skipped.
        var dirty = changed
        // 0xe holds the itemScope bits. When the caller set none of them, they are filled in as 4
        // or 2 from composer.H(itemScope).
        if ((changed and 0xe) == 0) {
          dirty = (if (composer.H(itemScope)) 4 else 2) or changed
        }
        // 0x70 holds the index bits. When none are set, they are filled in as 32 or 16 from
        // composer.j(index).
        if ((changed and 0x70) == 0) {
          dirty = dirty or (if (composer.j(index)) 32 else 16)
        }
        // 0x2db masks both slots plus bits 0, 7 and 9. 146 is 2 + 16 + 128, so the body is skipped
        // only when both slots read 2 and 16 and bit 7 is set.
        if ((dirty and 0x2db) == 146 && composer.y()) {
          composer.e()
        } else {
          // index must be within items; a value outside that range throws.
          val item = items[index]
          // Both a null list and an empty list of children give the single-row form.
          val hasNoChildren = item.model.children.isNullOrEmpty()
          val horizontalAlignment = androidx.compose.ui.a_2.a_3.l
          val modifier = androidx.compose.ui.f.a_2.a
          val model = item.model
          if (hasNoChildren) {
            // A note without children is shown as a single selectable row.
            composer.f(382561574)
            val sizeModifier = x1_2.c(x1_2.f(modifier), 0.0f, 45f, 1)
            val selectedState = item.selected
            // A selected row gets 8f as the first padding value, an unselected one 0f.
            val paddedModifier = y8.a_2.z0(sizeModifier, if (selectedState.value) 8f else 0f,
                0.0f, 0.0f, 0.0f, 14)
            val isSelected = selectedState.value
            val rectangleShape = androidx.compose.ui.graphics.l0_2.a
            val clickableModifier = androidx.compose.foundation.v_2.d(bb.d_2.H(paddedModifier,
                if (isSelected) enabledShape else rectangleShape), ExpandIconContent(item))
            composer.f(382562437)
            // A selected row's background takes color j() with the 0.12f factor. An unselected row
            // uses v_2.g.
            val backgroundColor = if (selectedState.value) {
              androidx.compose.ui.graphics.v_2.b(
                  (composer.J(androidx.compose.material.l0_2.a_5) as androidx.compose.material.k0_2).j(), 0.12f)
            } else {
              androidx.compose.ui.graphics.v_2.g
            }
            composer.C()
            val itemModifier = y8.a_2.w0(bb.d_2.y(clickableModifier, backgroundColor,
                if (selectedState.value) enabledShape else rectangleShape), 16f, 8f)
            val measurePolicy = androidx.navigation.u_2.h(composer, -483455358,
                androidx.compose.foundation.layout.e_2.e, horizontalAlignment, composer, -1323940314)
            val density = composer.J(h1_2.e_4) as v0.c_2
            val layoutDirection = composer.J(h1_2.k_3) as v0.l_2
            val viewConfiguration = composer.J(h1_2.p_4) as c3_2
            val nodeConstructor = androidx.compose.ui.node.g_2.a_2.b_4
            val content = androidx.compose.ui.layout.s_2.a(itemModifier)
            if (composer.F() !is androidx.compose.runtime.d_2) {
              cf.s_2.m0()
            }
            composer.x()
            // composer.o() picks between K(nodeConstructor) and q(). Both must run before the U0
            // setters below.
            if (composer.o()) {
              composer.K(nodeConstructor)
            } else {
              composer.q()
            }
            composer.E()
            // The setters run in a fixed order: measure policy, density, layout direction, then
            // view configuration through u_2.d.
            cf.s_2.U0(composer, measurePolicy, androidx.compose.ui.node.g_2.a_2.e_4)
            cf.s_2.U0(composer, density, androidx.compose.ui.node.g_2.a_2.d_4)
            cf.s_2.U0(composer, layoutDirection, androidx.compose.ui.node.g_2.a_2.f)
            content.V(androidx.navigation.u_2.d(composer, viewConfiguration, androidx.compose.ui.node.g_2.a_2.g,
                composer), composer, 0)
            composer.f(2058660585)
            val title = model.title
            composer.f(-2119102628)
            // The text colour follows the same selected state as the background, so the two change
            // together.
            val textColor = if (selectedState.value) {
              (composer.J(androidx.compose.material.l0_2.a_5) as androidx.compose.material.k0_2).j()
            } else {
              androidx.compose.ui.graphics.v_2.h
            }
            composer.C()
            val fillModifier = x1_2.f(modifier)
            b9_2.b(title, fillModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 48, 0, 131064)
            androidx.navigation.u_2.s(composer)
          } else {
            // A note with children is shown as an expandable header.
            composer.f(382563268)
            val columnModifier = x1_2.f(modifier)
            composer.f(-483455358)
            val columnMeasurePolicy = androidx.compose.foundation.layout.r_2.a(
                androidx.compose.foundation.layout.e_2.c, horizontalAlignment, composer)
            composer.f(-1323940314)
            val localDensity = h1_2.e_4
            val density = composer.J(localDensity) as v0.c_2
            val localLayoutDirection = h1_2.k_3
            val layoutDirection = composer.J(localLayoutDirection) as v0.l_2
            val localViewConfiguration = h1_2.p_4
            val viewConfiguration = composer.J(localViewConfiguration) as c3_2
            val nodeConstructor = androidx.compose.ui.node.g_2.a_2.b_4
            val columnContent = androidx.compose.ui.layout.s_2.a(columnModifier)
            if (composer.F() !is androidx.compose.runtime.d_2) {
              cf.s_2.m0()
            }
            composer.x()
            if (composer.o()) {
              composer.K(nodeConstructor)
            } else {
              composer.q()
            }
            composer.E()
            val setMeasurePolicy = androidx.compose.ui.node.g_2.a_2.e_4
            cf.s_2.U0(composer, columnMeasurePolicy, setMeasurePolicy)
            val setDensity = androidx.compose.ui.node.g_2.a_2.d_4
            cf.s_2.U0(composer, density, setDensity)
            val setLayoutDirection = androidx.compose.ui.node.g_2.a_2.f
            cf.s_2.U0(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = androidx.compose.ui.node.g_2.a_2.g
            androidx.compose.material.b_2.H(0, columnContent,
                androidx.navigation.u_2.d(composer, viewConfiguration, setViewConfiguration, composer), composer,
                2058660585)
            val columnScope = androidx.compose.foundation.layout.u_2.a
            // Clicking anywhere on the header row runs ToggleSelectedAction for this item.
            val rowModifier = y8.a_2.w0(androidx.compose.foundation.v_2.d(x1_2.f(modifier),
                ToggleSelectedAction(item)), 16f, 8f)
            val verticalAlignment = androidx.compose.ui.a_2.a_3.j
            composer.f(693286680)
            val rowMeasurePolicy = q1_2.a(androidx.compose.foundation.layout.e_2.a, verticalAlignment, composer)
            composer.f(-1323940314)
            // The row reuses the locals captured for the column, so both read the same density,
            // direction and configuration.
            val rowDensity = composer.J(localDensity) as v0.c_2
            val rowLayoutDirection = composer.J(localLayoutDirection) as v0.l_2
            val rowViewConfiguration = composer.J(localViewConfiguration) as c3_2
            val rowContent = androidx.compose.ui.layout.s_2.a(rowModifier)
            if (composer.F() !is androidx.compose.runtime.d_2) {
              cf.s_2.m0()
            }
            composer.x()
            if (composer.o()) {
              composer.K(nodeConstructor)
            } else {
              composer.q()
            }
            rowContent.V(androidx.compose.material.b_2.C(composer, composer, rowMeasurePolicy, setMeasurePolicy,
                composer, rowDensity, setDensity, composer, rowLayoutDirection, setLayoutDirection, composer,
                rowViewConfiguration, setViewConfiguration, composer), composer, 0)
            composer.f(2058660585)
            val title = model.title
            // The weight given to the title must be greater than zero. Changing 1.0f to zero or
            // below makes this throw before the title is laid out.
            if (!(1.0f > 0.0)) {
              val message = a1.f.k("invalid weight ", 1.0f, "; must be greater than zero")
              throw IllegalArgumentException(message.toString())
            }
            b9_2.b(title, androidx.navigation.u_2.c(1.0f, true, modifier), 0L, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068)
            // The trailing icon runs PostNoteSelectedAction, separate from the row click, and
            // draws ToggleIconContent for the same item.
            f3_2.a(PostNoteSelectedAction(item), null, false, null,
                androidx.compose.runtime.internal.b_2.b(composer, 1884810507, ToggleIconContent(item)), composer,
                24576, 14)
            androidx.compose.material.b_2.J(composer)
            // item.expanded.value decides whether the child content from
            // PlatformExpandIndicatorVisibleAction is shown.
            androidx.compose.animation.u_2.d(columnScope, item.expanded.value, null, null, null, null,
                androidx.compose.runtime.internal.b_2.b(composer, 850343907,
                    PlatformExpandIndicatorVisibleAction(item, fragment, enabledShape)), composer, 1572870, 30)
            androidx.navigation.u_2.s(composer)
          }
        }
    }
}
