/*
 * Drives the Užsakymas form in a MainActivity launched by hand, with the app's site property
 * pointing at a local ContactForm7StandIn whose recorded submissions show what was sent. Each test
 * starts from saved contacts for "Ona" and waits for them to appear in the form. It then fills and
 * sends, and checks either the on-screen messages or the stub's fields. The server, the activity
 * and the property are torn down after every test, so none of them leaks into the next.
 */
package lt.belrator.app.screens

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import lt.belrator.app.MainActivity
import lt.belrator.app.data.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ContactForm7StandIn

@RunWith(RobolectricTestRunner::class)
class OrderScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A fresh server for each test instance, on its own loopback port.
     */
    private val site = ContactForm7StandIn()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun start() {
        System.setProperty("lt.belrator.app.site", site.url)
        // Known saved contacts, so that each test can wait for the form's one prefill.
        runBlocking { UserPreferences(ApplicationProvider.getApplicationContext()).saveClientInfo("Ona", "+370 611 11111", "Vilnius") }
        // Launched only once the property and the saved contacts exist, so the app can read both
        // when it starts.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        openOrderForm()
    }

    @After
    fun stop() {
        // The activity closes before the server stops, and the property is cleared last.
        scenario.close()
        site.close()
        System.clearProperty("lt.belrator.app.site")
    }

    private fun openOrderForm() {
        compose.onNodeWithText("Užsakymas").performClick()
        // waitUntil throws if "Ona" has not appeared within 5 s.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Ona")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The defaults are a valid name, phone and area, so fill() alone makes the form sendable.
     */
    private fun fill(name: String = "Jonas", phone: String = "+370 612 34567", area: String = "80") {
        // performTextReplacement replaces the whole field, so values from an earlier fill never
        // mix in.
        compose.onNodeWithText("Vardas").performTextReplacement(name)
        compose.onNodeWithText("Telefono numeris").performTextReplacement(phone)
        compose.onNodeWithText("Plotas (m²)").performTextReplacement(area)
    }

    /**
     * Scrolls first, since the button can sit below the visible part of the form.
     */
    private fun send() = compose.onNodeWithText("Siųsti užsakymą").performScrollTo().performClick()

    /** Sends the form and waits until the send has ended, either way. */
    private fun sendAndWait() {
        send()
        // Fails with a timeout after 10 s if neither text is present.
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText("Užsakymas gautas!") or hasText("Siųsti užsakymą")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    // The estimate follows the picked service and the area.
    @Test
    fun estimateFollowsServiceAndArea() {
        // The figure before any change. The later figures, 195 and 360, match 3 € per m² at 65 and
        // 120 m².
        compose.onNodeWithText("nuo 98 €").assertExists()
        compose.onNodeWithText("Paslauga").performClick()
        compose.onNodeWithText("Generalinis namų valymas").performClick()
        // Checks that the Paslauga field now holds the picked option.
        compose.onNodeWithText("Paslauga").assert(hasText("Generalinis namų valymas"))
        compose.onNodeWithText("nuo 195 €").assertExists()
        compose.onNodeWithText("Plotas (m²)").performTextReplacement("120")
        compose.onNodeWithText("nuo 360 €").assertExists()
    }

    // Each invalid field shows its message, and nothing is sent.
    @Test
    fun invalidFormShowsItsMessageAndSendsNothing() {
        // Each case sets all three fields, so only one field at a time is bad. "0" and "abc" give
        // the same area message, and a phone of only spaces counts as empty.
        val cases = listOf(
            Triple("", "+370 612 34567", "80") to "Įveskite savo vardą.",
            Triple("Jonas", "  ", "80") to "Įveskite telefono numerį.",
            Triple("Jonas", "+370 612 34567", "0") to "Įveskite teisingą plotą (m²).",
            Triple("Jonas", "+370 612 34567", "abc") to "Įveskite teisingą plotą (m²)."
        )
        for ((fields, message) in cases) {
            fill(fields.first, fields.second, fields.third)
            send()
            compose.onNodeWithText(message).assertExists()
        }
        // Lets pending work settle before checking that the stub recorded nothing.
        compose.waitForIdle()
        assertTrue(site.submissions.isEmpty())
    }

    // A valid form reaches the site; Atgal returns to the form with the address cleared.
    @Test
    fun validOrderIsSentAndConfirmed() {
        compose.onNodeWithText("Paslauga").performClick()
        compose.onNodeWithText("Langų ir stiklų valymas").performClick()
        fill()
        compose.onNodeWithText("Adresas").performTextReplacement("Gedimino pr. 1, po 17 val.")
        sendAndWait()
        compose.onNodeWithText("Užsakymas gautas!").assertExists()

        // single() fails unless exactly one submission arrived.
        val sent = site.submissions.single()
        assertEquals("Jonas", sent["your-name"])
        assertEquals("+370 612 34567", sent["your-tel"])
        assertEquals("Langų ir stiklų valymas", sent["menu-paslaugos"])
        val message = sent.getValue("your-message")
        // The city comes from the saved contacts and the rest from this form; the message has to
        // contain each of them.
        listOf("Vilnius", "Plotas: 80 m²", "nuo 49 €", "Gedimino pr. 1, po 17 val.").forEach {
            assertTrue(message, message.contains(it))
        }

        compose.onNodeWithText("Atgal").performClick()
        // After Atgal the address is empty again, while the name filled in before remains.
        compose.onNodeWithText("Adresas").assert(hasText("Gedimino pr. 1, po 17 val.").not())
        compose.onNodeWithText("Vardas").assert(hasText("Jonas"))
    }

    // A relaunched app fills in the contacts saved by the last send.
    @Test
    fun sentContactsAreFilledInAfterRelaunch() {
        fill(name = "Rūta", phone = "+370 698 76543")
        // Scrolled into view before the tap, since the city choice may be off screen.
        compose.onNodeWithText("Kaunas").performScrollTo().performClick()
        sendAndWait()
        assertTrue(site.submissions.single().getValue("your-message").contains("Miestas: Kaunas"))
        // Closes the first activity. The new scenario replaces it, so stop closes that one.
        scenario.close()

        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText("Užsakymas").performClick()
        // Waits for the name saved by the send to prefill the new form.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Rūta")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Telefono numeris").assert(hasText("+370 698 76543"))
        compose.onNodeWithText("Kaunas").assertIsSelected()
    }

    // The send's error paths: each shows its text under the form, which keeps its values.
    @Test
    fun failedSendsShowTheirErrors() {
        // "skambinkite" fails the stub's phone pattern, so the stub answers validation_failed and
        // its message appears under the form.
        fill(phone = "skambinkite")
        sendAndWait()
        compose.onNodeWithText("Neteisingas telefono numeris.").assertExists()
        compose.onNodeWithText("Vardas").assert(hasText("Jonas"))
        // The button is usable again after the failed send.
        compose.onNodeWithText("Siųsti užsakymą").assertIsEnabled()

        // Restores a valid phone, so the next two sends can fail only on the address.
        fill()
        // Points the app at a path the stub does not serve, and expects the 404 text.
        System.setProperty("lt.belrator.app.site", site.url + "/kita")
        sendAndWait()
        compose.onNodeWithText("Serverio klaida (404). Susisiekite telefonu.").assertExists()

        // With the server stopped, the same address refuses connections.
        site.close()
        System.setProperty("lt.belrator.app.site", site.url)
        sendAndWait()
        compose.onNodeWithText("Nepavyko prisijungti prie svetainės. Patikrinkite interneto ryšį.").assertExists()
        // None of the three sends was accepted, so nothing was recorded.
        assertTrue(site.submissions.isEmpty())
    }
}
