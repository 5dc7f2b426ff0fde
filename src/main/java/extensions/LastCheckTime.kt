package extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.tellefen.android.design.extensions.compose.LongPreference
import storage.sharedPreferences

/**
 * The time (ms since the epoch) the notification permission was last asked about, as stored
 * under "last_perm_time" in the "notification" preferences; 0 when never. Follows later changes.
 */
@Composable
fun rememberLastCheckTime(): Long {
    val lastCheckTime by remember { LongPreference(sharedPreferences("notification"), 0L) }.observeAsState(0L)
    return lastCheckTime
}
