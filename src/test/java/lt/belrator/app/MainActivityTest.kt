/*
 * Checks that the bottom bar starts on Paslaugos and that each tab, once tapped, shows a text from
 * its own screen.
 */
package lt.belrator.app

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    // The bar's three items switch the screen, Paslaugos first.
    @Test
    fun bottomBarSwitchesScreens() {
        // onNodeWithText fails if the text matches no node or more than one.
        compose.onNodeWithText("Paslaugos").assertIsSelected()
        compose.onNodeWithText("Švarūs Namai").assertExists()
        compose.onNodeWithText("Užsakymas").performClick()
        compose.onNodeWithText("Siųsti užsakymą").assertExists()
        compose.onNodeWithText("Kontaktai").performClick()
        // The number as displayed, spaces included.
        compose.onNodeWithText("+370 600 00000").assertExists()
        compose.onNodeWithText("Paslaugos").performClick()
        // The all-services chip label with its count of 11, showing the catalogue is back.
        compose.onNodeWithText("Visos (11)").assertExists()
    }
}
