// The start command (not a test; its name keeps it out of `mvn test`):
//   mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
// Launches the manifest's launcher activity on the host, lets the main looper and background work
// run, follows the started activities to HomeActivity, prints every text on the screen and saves a
// picture of it as target/StartApp.png (build/app/target).
package host

import android.graphics.Bitmap
import android.graphics.Canvas
import com.tellefen.app.common.HomeActivity
import com.tellefen.app.common.MainActivity
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : HostBase() {
    @Test
    fun start() {
        val activity = runFrom(MainActivity::class.java) { it is HomeActivity }
        val root = activity.window.decorView
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        val texts = textsOf(root) + (dialog?.let { textsOf(it) } ?: emptyList())
        println("StartApp: screen of ${activity.javaClass.name}" + (if (dialog != null) " and its dialog:" else ":"))
        texts.forEach { println("  | $it") }

        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        root.draw(canvas)
        if (dialog != null) {
            canvas.drawARGB(100, 0, 0, 0)
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        val file = File("target/StartApp.png").absoluteFile
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: picture ${root.width}x${root.height} saved as $file")
    }
}
