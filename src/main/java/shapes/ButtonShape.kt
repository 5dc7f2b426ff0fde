package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * The shape of the app's full-width buttons.
 */
val ButtonShape = RoundedCornerShape(8.dp)
