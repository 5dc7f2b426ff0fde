package extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as a day, a short month and a year, e.g. "17 Dec 2026". */
fun Date.formatDate(): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(this)
