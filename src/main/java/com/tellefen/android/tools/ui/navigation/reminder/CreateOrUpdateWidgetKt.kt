/*
 * Builds a Compose form that creates a new reminder or edits a given one, collecting a title, a
 * text, a repeat rule and an end condition. The repeat rule is hourly on chosen hours, or every N
 * days or weeks at a chosen time on chosen weekdays. Each input lives in its own state. Keyed
 * remember blocks fold these into the hour, day and week configs and then into one
 * Reminder.Repeat, from which Reminder.OccurrenceCalculator gives the first occurrence shown as a
 * preview. The save button is enabled only when the inputs pass checks, and it hands the state
 * holders to SaveReminderAction. The date and time pickers are platform dialogs opened with the
 * host Fragment's context.
 */
package com.tellefen.android.tools.ui.navigation.reminder

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tellefen.android.core.extensions.pluralize
import com.tellefen.android.tools.reminder.Reminder
import com.neetcare.neetquestion.R
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date

/**
 * Extends Fragment so the form can read the fragment's arguments for prefilled text and can call
 * requireContext() for the picker dialogs. A null reminder means a new one is being created; a
 * non-null one seeds the fields and is passed on when saving. The opt-in covers AnimatedContent
 * and its fadeIn with fadeOut transition.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun Fragment.CreateOrUpdateWidget(
        modifier: Modifier = Modifier,
        reminder: Reminder? = null,
        onCreated: () -> Unit = {}
){
    // The title comes from the reminder, else from the fragment's "title" argument, else it is
    // empty. rememberSaveable keyed on reminder keeps typed text across recreation but starts over
    // when a different reminder is passed.
    val titleField = rememberSaveable(reminder) {
        mutableStateOf(reminder?.title ?: arguments?.getString("title") ?: "")
    }
    // Uses the same fallback order as the title, reading the "text" argument instead.
    val textField = rememberSaveable(reminder) {
        mutableStateOf(reminder?.text ?: arguments?.getString("text") ?: "")
    }
    // 0 = hourly, 1 = daily, 2 = weekly
    var configType by remember(reminder) {
        // An existing hourConfig wins, then weekConfig. Anything else, including a new reminder,
        // starts as daily.
        mutableStateOf(
                if (reminder?.repeat?.hourConfig != null) 0
                else if (reminder?.repeat?.weekConfig != null) 2 else 1
        )
    }

    // Largest "every" value allowed per config type
    val configMaxValue by remember {
        // Indexed by configType, so hourly is capped at 24, daily at 365 and weekly at 52. The
        // block reads no state, so the map never changes; lookups fall back to 1 where they are
        // used.
        derivedStateOf { mapOf(0 to 24, 1 to 365, 2 to 52) }
    }

    var weekDays by remember(reminder) {
        // Day numbers follow Calendar's day-of-week constants 1 to 7, because the chips below
        // index shortWeekdays with them. The list is taken from the day rule, then the week rule,
        // and otherwise all seven days are selected.
        mutableStateOf(reminder?.repeat?.dayConfig?.days ?: reminder?.repeat?.weekConfig?.days ?: (1..7).toList())
    }

    // 0 = never, 1 = on a date, 2 = after a number of occurrences
    var endsOnType by remember(reminder) {
        // A new reminder starts on "after a number of occurrences". An existing one shows "never"
        // when it has no end date and "on a date" otherwise.
        mutableStateOf(
                if (reminder != null) {
                    if (reminder.repeat.end == null) 0 else 1
                } else 2
        )
    }

    // Keyed on endsOnType, so each change of the end type creates a fresh value and drops whatever
    // was typed. The new value is -1 for "never" and 1 for the other two types.
    val maxOccurrenceState = rememberSaveable(reminder, endsOnType) {
        mutableStateOf(if (endsOnType == 0) -1 else 1)
    }
    // The delegate lets the field write the count, while the holder itself is handed to the save
    // action.
    var maxOccurrence by maxOccurrenceState

    // Kept as an "H:mm" style string. For a new reminder the default is one hour ahead with the
    // minutes dropped: at 14:35, adding an hour gives 15:35 and only HOUR_OF_DAY is kept, so the
    // value is "15:00". At 23:10 it wraps to "0:00".
    var time by remember(reminder) {
        mutableStateOf(reminder?.repeat?.dayConfig?.time ?: reminder?.repeat?.weekConfig?.time
        ?: Calendar.getInstance().apply { add(Calendar.HOUR,1) }.let {
            "${it[Calendar.HOUR_OF_DAY]}:00"
        } )
    }

    // Held as text so the field can be emptied while typing. An edited reminder supplies its
    // stored count; otherwise the value is "1".
    var every by rememberSaveable(reminder) {
        mutableStateOf(
                reminder?.repeat?.dayConfig?.every?.toString()
                        ?: reminder?.repeat?.weekConfig?.every?.toString() ?: "1"
        )
    }

    // Numeric view of every. An empty or unparsable field counts as 1, so the derived configs stay
    // well formed while the user types.
    val everyNumber by remember(every) {
        derivedStateOf { every.toIntOrNull() ?: 1 }
    }

    // All 24 hours are selected by default when there is no hourly rule.
    var hours by remember(reminder) {
        mutableStateOf(reminder?.repeat?.hourConfig?.hours ?: (0..23).toList())
    }

    // Rebuilt whenever the hour selection changes. It keeps the other fields of an existing
    // hourConfig and replaces only its hours.
    val hourConfig by remember(reminder, hours) {
        mutableStateOf((reminder?.repeat?.hourConfig ?: Reminder.HourConfig()).copy(hours = hours))
    }

    // Starts from the existing week rule or a default, then overwrites every, time and days. Only
    // fields outside those three come from the stored rule.
    val weekConfig by remember(reminder, time, everyNumber, weekDays) {
        mutableStateOf(
                (reminder?.repeat?.weekConfig ?: Reminder.WeekConfig(1, time, (1..7).toList()))
                        .copy(every = everyNumber, time = time, days = weekDays)
        )
    }

    // Uses the same keys as weekConfig. An existing day rule keeps its other fields; otherwise a
    // fresh DayConfig is built from the current inputs. Both configs are built every time, and
    // configType decides which one is used.
    val dayConfig by remember(reminder, time, everyNumber, weekDays) {
        mutableStateOf(
                reminder?.repeat?.dayConfig?.copy(every = everyNumber, time = time, days = weekDays)
                        ?: Reminder.DayConfig(everyNumber, time, weekDays)
        )
    }

    // Defaults to one year from now when the reminder has no end date. The value survives while
    // another end type is selected, so switching back to "on a date" restores it.
    var endsOnDate by remember(reminder) {
        mutableStateOf(reminder?.repeat?.end ?: Calendar.getInstance().apply { add(Calendar.YEAR,1) }.time)
    }

    // Combines the inputs into one Repeat. Exactly one of hourConfig, dayConfig and weekConfig is
    // set, chosen by configType, and end is set only for the date end type. start is the current
    // time at each rebuild, so the preview counts from the last edit. The holder itself is passed
    // to the save action.
    val repeatConfigState = remember(reminder, configType, dayConfig, weekConfig, hourConfig, endsOnType, endsOnDate) {
        mutableStateOf(
                (reminder?.repeat ?: Reminder.Repeat()).copy(
                        hourConfig = if (configType == 0) hourConfig else null,
                        dayConfig = if (configType == 1) dayConfig else null,
                        weekConfig = if (configType == 2) weekConfig else null,
                        start = Date(),
                        end = if (endsOnType == 1) endsOnDate else null
                )
        )
    }
    val repeatConfig by repeatConfigState

    // Keyed on repeatConfig, so each new Repeat gets a new derived state. The calculator is asked
    // for the next occurrence counted from that Repeat's own start time.
    val firstOccurState = remember(repeatConfig) {
        derivedStateOf { Reminder.OccurrenceCalculator.nextOccurrence(repeatConfig.start, repeatConfig) }
    }
    val firstOccur by firstOccurState
    Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Title AND Text Field
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                TextField(
                        value = titleField.value,
                        onValueChange = { titleField.value = it },
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                        label = { Text("Title") },
                        singleLine = true
                )
                TextField(
                        value = textField.value,
                        onValueChange = { textField.value = it },
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                        label = { Text("Text") },
                        maxLines = 8
                )
                // Cross-fades whenever the computed first occurrence changes. The date is
                // formatted in the default locale's date and time style.
                AnimatedContent(
                        targetState = firstOccur,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        transitionSpec = { fadeIn() with fadeOut() }
                ) { date ->
                    Text("First reminder: " + DateFormat.getDateTimeInstance().format(date))
                }
            }
        }

        // This is the background of an enabled Material TextField. It is reused on the hand-built
        // inputs and clickable texts below so they match the text fields above.
        val inputBackgroundColor by TextFieldDefaults.textFieldColors().backgroundColor(enabled = true)

        // Repeat Settings
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                        "Repeat Every",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        fontWeight = FontWeight.Bold
                )
                Row(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    AnimatedVisibility(visible = configType != 0) {
                        // Hidden for the hourly type, whose config takes only the selected hours
                        // and never the count.
                        BasicTextField(
                                value = every,
                                onValueChange = { value ->
                                    val number = value.toIntOrNull()
                                    if (value.isEmpty() || (number != null && number in 1..(configMaxValue[configType] ?: 1))) {
                                        // An edit is accepted only if the field becomes empty or
                                        // holds a whole number from 1 up to the current type's
                                        // cap. With daily selected, typing "400" is dropped and
                                        // the previous text stays.
                                        every = value
                                    }
                                },
                                modifier = Modifier
                                        .width(60.dp)
                                        .background(inputBackgroundColor, RoundedCornerShape(4.dp))
                                        .padding(8.dp),
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                singleLine = true
                        )
                    }
                    // Runs on each type change and lowers a count that is above the new cap.
                    // Switching from 30 days to weekly keeps 30 under the cap of 52, while
                    // switching to hourly turns it into "24". An empty field counts as 1 and is
                    // left as it is.
                    LaunchedEffect(configType) {
                        val maxValue = configMaxValue[configType] ?: 1
                        if ((every.toIntOrNull() ?: 1) > maxValue) {
                            every = maxValue.toString()
                        }
                    }
                    // Open state of the unit menu. The effect further down closes it again
                    // whenever the type changes.
                    var expanded by rememberSaveable { mutableStateOf(false) }
                    Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.Center
                    ) {
                        val unit = when (configType) {
                            0 -> "hour"
                            1 -> "day"
                            else -> "week"
                        }
                        // Shows the count with its unit word via pluralize, and a click anywhere
                        // on the box opens the menu.
                        Text(
                                text = (every.toIntOrNull() ?: 1).pluralize(unit),
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .background(inputBackgroundColor, RoundedCornerShape(4.dp))
                                        .clip(RoundedCornerShape(4.dp))
                                        .clickable { expanded = true }
                                        .padding(8.dp)
                        )
                        Icon(Icons.Filled.ArrowDropDown, contentDescription = "Dropdown", modifier = Modifier)
                        DropdownMenu(
                                expanded = expanded,
                                onDismissRequest = { expanded = false }
                        ) {
                            // Each item's position is the configType it selects, so the list order
                            // must match the 0 hourly, 1 daily, 2 weekly encoding. Labels use the
                            // current count, so with "3" typed each item shows its unit for 3.
                            listOf("hour", "day", "week").forEachIndexed { index, name ->
                                DropdownMenuItem(onClick = { configType = index }) {
                                    Text((every.toIntOrNull() ?: 1).pluralize(name))
                                }
                            }
                        }
                    }
                    // Closes the menu after a choice, since the item click only changes
                    // configType.
                    LaunchedEffect(configType) {
                        expanded = false
                    }
                }
                AnimatedVisibility(
                        visible = configType == 1 || configType == 2,
                        modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // shortWeekdays is indexed by Calendar's day constants, so Calendar.SUNDAY
                        // through Calendar.SATURDAY map to the numbers 1 to 7 stored in weekDays.
                        val dayNames = DateFormatSymbols.getInstance().shortWeekdays
                        for (day in 1..7) {
                            val selected = day in weekDays
                            Text(
                                    text = dayNames[day],
                                    modifier = Modifier
                                            .clip(CircleShape)
                                            .background(if (selected) MaterialTheme.colors.primary else Color.Transparent)
                                            .clickable {
                                                // Removing a day keeps the order, and adding one
                                                // re-sorts, so the list stays ascending: toggling 2
                                                // into [1, 3] gives [1, 2, 3].
                                                weekDays = if (selected) weekDays - day else (weekDays + day).sorted()
                                            }
                                            .padding(8.dp)
                            )
                        }
                    }
                }
                AnimatedVisibility(
                        visible = configType == 0,
                        modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    Row(
                            modifier = Modifier.horizontalScroll(rememberScrollState()),
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // All 24 hours are offered as chips in a row that scrolls sideways.
                        for (hour in 0..23) {
                            val selected = hour in hours
                            Text(
                                    text = "$hour:00",
                                    modifier = Modifier
                                            .clip(CircleShape)
                                            .background(if (selected) MaterialTheme.colors.primary else Color.Transparent)
                                            .clickable {
                                                // Uses the same toggle as the weekdays and keeps the
                                                // hours ascending.
                                                hours = if (selected) hours - hour else (hours + hour).sorted()
                                            }
                                            .padding(8.dp)
                            )
                        }
                    }
                }
                // Set by a click on the time text and consumed by the SideEffect below.
                var showTimePicker by remember { mutableStateOf(false) }
                AnimatedVisibility(visible = configType == 1 || configType == 2) {
                    Row(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text("At")
                        Text(
                                text = time,
                                modifier = Modifier
                                        .background(inputBackgroundColor, RoundedCornerShape(4.dp))
                                        .clip(RoundedCornerShape(4.dp))
                                        .clickable { showTimePicker = true }
                                        .padding(8.dp)
                        )
                    }
                }
                if (showTimePicker) {
                    // SideEffect runs after the composition that saw the flag. Clearing the flag
                    // first makes the dialog open once per click, and that state write recomposes
                    // without this block.
                    SideEffect {
                        showTimePicker = false
                        // Parses the current "H:mm" text to seed the dialog. A missing or
                        // non-numeric part becomes 0.
                        val parts = time.split(":")
                        // The final true asks for a 24-hour picker. The chosen minutes are padded
                        // to two digits and the hour is not, so a pick of 9 and 5 is stored as
                        // "9:05".
                        TimePickerDialog(
                                requireContext(),
                                { _, hourOfDay, minute ->
                                    time = "$hourOfDay:" + minute.toString().padStart(2, '0')
                                },
                                parts.getOrNull(0)?.toIntOrNull() ?: 0,
                                parts.getOrNull(1)?.toIntOrNull() ?: 0,
                                true
                        ).show()
                    }
                }
            }
        }


        // Ends On Section
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                        "Ends",
                        modifier = Modifier.padding(horizontal = 16.dp),
                        fontWeight = FontWeight.Bold
                )
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row {
                        RadioButton(selected = endsOnType == 0, onClick = { endsOnType = 0 })
                        Text("Never", modifier = Modifier.weight(1f))
                    }
                    Row {
                        RadioButton(selected = endsOnType == 1, onClick = { endsOnType = 1 })
                        Text("On", modifier = Modifier.width(60.dp))
                        // Dims the date when "On" is not selected. The click below is disabled in
                        // the same case, so the date can only be changed while that type is
                        // chosen.
                        CompositionLocalProvider(
                                LocalContentAlpha provides if (endsOnType == 1) ContentAlpha.high else ContentAlpha.disabled
                        ) {
                            Text(
                                    text = DateFormat.getDateInstance().format(endsOnDate),
                                    modifier = Modifier
                                            .background(inputBackgroundColor, RoundedCornerShape(4.dp))
                                            .clip(RoundedCornerShape(4.dp))
                                            .clickable(enabled = endsOnType == 1) {
                                                val calendar = Calendar.getInstance()
                                                calendar.time = endsOnDate
                                                // DatePickerDialog months are zero-based like
                                                // Calendar's, so the values pass straight through
                                                // both ways. The picked date is set on a Calendar
                                                // for the current moment, so the end keeps the
                                                // current time of day.
                                                DatePickerDialog(
                                                        requireContext(),
                                                        { _, year, month, dayOfMonth ->
                                                            endsOnDate = Calendar.getInstance()
                                                                    .apply { set(year, month, dayOfMonth) }.time
                                                        },
                                                        calendar.get(Calendar.YEAR),
                                                        calendar.get(Calendar.MONTH),
                                                        calendar.get(Calendar.DAY_OF_MONTH)
                                                ).show()
                                            }
                                            .padding(8.dp)
                            )
                        }
                    }
                    Row {
                        RadioButton(selected = endsOnType == 2, onClick = { endsOnType = 2 })
                        Text("After", modifier = Modifier.width(60.dp))
                        CompositionLocalProvider(
                                LocalContentAlpha provides if (endsOnType == 2) ContentAlpha.high else ContentAlpha.disabled
                        ) {
                            // Accepts only text that parses as an Int, so clearing the field or
                            // typing letters leaves the previous number in place. The field is
                            // disabled unless "After" is selected.
                            BasicTextField(
                                    value = maxOccurrence.toString(),
                                    onValueChange = { value -> value.toIntOrNull()?.let { maxOccurrence = it } },
                                    enabled = endsOnType == 2,
                                    modifier = Modifier
                                            .width(60.dp)
                                            .background(inputBackgroundColor, RoundedCornerShape(4.dp))
                                            .padding(8.dp),
                                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                    singleLine = true
                            )
                        }
                    }
                }
            }
        }

        // Shown while the date end type is chosen and the first computed reminder falls after the
        // end date.
        AnimatedVisibility(visible = endsOnType == 1 && firstOccur.time > endsOnDate.time) {
            Text(
                    "The end date must be after the first reminder",
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.colors.error
            )
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Recomputed when its keys change. Inside, derivedStateOf also tracks the state it reads,
        // such as the end type, end date and first occurrence. The button needs a non-blank title
        // and text, some repeat rule and a non-empty count. For the date end type, the first
        // reminder must also fall strictly before the end date.
        val buttonEnabled by remember(textField.value, titleField.value, repeatConfig, every) {
            derivedStateOf {
                titleField.value.trim().isNotEmpty()
                        && textField.value.trim().isNotEmpty()
                        && (repeatConfig.dayConfig != null || repeatConfig.weekConfig != null
                        || repeatConfig.hourConfig != null)
                        && every.isNotEmpty()
                        && (endsOnType != 1 || firstOccur.time < endsOnDate.time)
            }
        }

        CompositionLocalProvider(LocalContentColor provides Color.White) {
            // Receives the state holders rather than their current values. It is also given the
            // lifecycle owner from LocalLifecycleOwner, the reminder being edited (or null) and
            // onCreated.
            Button(
                    onClick = SaveReminderAction(
                            lifecycleOwner, reminder, titleField, textField, onCreated,
                            repeatConfigState, firstOccurState, maxOccurrenceState
                    ),
                    modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .widthIn(min = 200.dp),
                    enabled = buttonEnabled,
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.md_green_500))
            ) {
                // The label depends only on whether a reminder was passed in.
                Text(if (reminder == null) "Create" else "Update")
            }
        }

    }

}
