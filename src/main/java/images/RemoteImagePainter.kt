package images

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import app.ui.flyImageUrl
import coil.compose.rememberAsyncImagePainter

/**
 * A painter for a CDN image whose size placeholders are filled for this size.
 */
@Composable
fun rememberRemoteImagePainter(url: String, size: Dp): Painter = rememberAsyncImagePainter(url.flyImageUrl(size))
