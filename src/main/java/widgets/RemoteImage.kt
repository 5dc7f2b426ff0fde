package widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/**
 * An image loaded from a URL (or any model Coil accepts) into the given modifier's bounds.
 */
@Composable
fun RemoteImage(model: Any?, modifier: Modifier = Modifier, contentDescription: String? = null) {
    AsyncImage(model = model, contentDescription = contentDescription, modifier = modifier)
}
