package com.tellefen.android.theory.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import notes.NoteItem
import org.greenrobot.eventbus.EventBus

/**
 * One row of the drawer: a note, or a heading that expands to show its notes.
 */
@Composable
fun NoteItemContent(
  items: List<ViewNotesFragment.NavItem>,
  enabledShape: RoundedCornerShape,
  fragment: ViewNotesFragment.NavFragment,
  index: Int
) {
    // index must be within items; a value outside that range throws.
    val item = items[index]
    // Both a null list and an empty list of children give the single-row form.
    val hasNoChildren = item.model.children.isNullOrEmpty()
    val model = item.model
    if (hasNoChildren) {
        // A note without children is shown as a single selectable row.
        NoteRow(model, item.isEnabled.value, enabledShape)
    } else {
        // A note with children is shown as an expandable header.
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.Start) {
            // Clicking anywhere on the header row toggles whether its notes are shown.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable { item.isExpanded.value = !item.isExpanded.value }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(model.title, Modifier.weight(1.0f, true))
                // The trailing icon opens the heading's own note, separate from the row click.
                IconButton(onClick = { model.id?.let { EventBus.getDefault().post(ViewNotesFragment.ChangeNoteEvent(it)) } }) {
                    Icon(
                        if (item.isExpanded.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                        contentDescription = null
                    )
                }
            }
            AnimatedVisibility(item.isExpanded.value) {
                Column {
                    model.children?.forEach { child ->
                        NoteRow(child, child.id != null && child.id == fragment.viewModel.currentNoteId, enabledShape)
                    }
                }
            }
        }
    }
}

@Composable
private fun NoteRow(model: NoteItem, selected: Boolean, enabledShape: RoundedCornerShape) {
    val shape = if (selected) enabledShape else RectangleShape
    // A selected row is inset and tinted with the primary colour.
    Column(
        modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 45.dp)
            .padding(start = if (selected) 8.dp else 0.dp)
            .clip(shape)
            .clickable { model.id?.let { EventBus.getDefault().post(ViewNotesFragment.ChangeNoteEvent(it)) } }
            .background(if (selected) MaterialTheme.colors.primary.copy(alpha = 0.12f) else Color.Transparent, shape)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(model.title, Modifier.fillMaxWidth(), color = if (selected) MaterialTheme.colors.primary else Color.Unspecified)
    }
}
