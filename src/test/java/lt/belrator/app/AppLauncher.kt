/*
 * Launches MainActivity under Robolectric with native graphics, taps each of the three bottom tabs
 * in turn and draws the window's decor view into one PNG per tab, printing each file's path.
 */
package lt.belrator.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.ContactForm7StandIn

/**
 * The README's start command: MainActivity launched in Robolectric, pointed at the Contact Form 7
 * stand-in, with a PNG of each tab's screen written under target/screens. Not part of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    /**
     * Set in a field initializer, so the property exists before the compose rule starts
     * MainActivity.
     */
    private val site = ContactForm7StandIn().also { System.setProperty("lt.belrator.app.site", it.url) }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        println("The app sends orders to the stand-in at ${site.url}")
        val folder = File("target/screens").apply { mkdirs() }
        for ((tab, name) in listOf("Paslaugos" to "paslaugos", "Užsakymas" to "uzsakymas", "Kontaktai" to "kontaktai")) {
            compose.onNodeWithText(tab).performClick()
            // Lets the tab switch finish recomposing before the screen is drawn.
            compose.waitForIdle()
            // Views must be drawn on the main thread.
            compose.runOnUiThread {
                val view = compose.activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // PNG is lossless, so the quality argument of 100 has no effect.
                File(folder, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Wrote ${File(folder, "$name.png").absolutePath}")
        }
        // Stops the HTTP server once all three files are written.
        site.close()
    }
}
