/*
 * Opens the Kontaktai tab, taps the phone number and checks the intent that the tap started.
 */
package lt.belrator.app.screens

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import lt.belrator.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    // The phone number opens the dialer with it.
    @Test
    fun phoneOpensTheDialer() {
        compose.onNodeWithText("Kontaktai").performClick()
        // Confirms that the contacts card is shown before the tap.
        compose.onNodeWithText("Švarūs Namai").assertExists()
        compose.onNodeWithText("+370 600 00000").performClick()
        // Robolectric records the intent instead of opening a dialer; the next started activity is
        // the one from the tap.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        // Spaces are removed: "+370 600 00000" becomes "+37060000000".
        assertEquals("tel:+37060000000", intent.dataString)
    }
}
