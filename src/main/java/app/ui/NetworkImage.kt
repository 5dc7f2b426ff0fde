package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.skydoves.landscapist.CircularReveal
import widgets.RemoteImage

/**
 * An image loaded from the network. The reveal animation is not drawn.
 */
@Composable
fun NetworkImage(imageModel: Any?, modifier: Modifier = Modifier, circularReveal: CircularReveal? = null) {
    RemoteImage(model = imageModel, modifier = modifier)
}
