/*
 * Sends one order per app title through OrderRepository to a local ContactForm7StandIn. It then
 * compares the menu-paslaugos value of each recorded submission with the form option expected for
 * that title.
 */
package lt.belrator.app.network

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ContactForm7StandIn

@RunWith(RobolectricTestRunner::class)
class OrderRepositoryTest {
    // What reaches the form's service menu for the app's titles: exact, by keyword, and the fallback.
    @Test
    fun serviceTitlesMapToTheFormsOptions() {
        // mapOf keeps insertion order and submissions are kept oldest first, so the expected
        // values line up with the order of the sends. The first key differs from its option only
        // in case.
        val expected = mapOf(
            "reguliarus namų valymas" to "Reguliarus namų valymas",
            "Minkštų baldų ir kilimų cheminis valymas" to "Minkštų baldų ir kilimų valymas",
            "Vitrinų, fasadinių stiklų ir pertvarų valymas" to "Langų ir stiklų valymas",
            "Biurų priežiūra" to "Kasdienis biurų valymas",
            "Kompleksinis komercinių patalpų valymas" to "Generalinis komercinių patalpų valymas",
            "Valymas prieš / po įsikraustymo ar nuomos" to "Generalinis namų valymas"
        )
        ContactForm7StandIn().use { site ->
            System.setProperty("lt.belrator.app.site", site.url)
            try {
                for (title in expected.keys) {
                    val result = runBlocking {
                        // Only the title changes between sends; the name and phone stay fixed and
                        // pass the stub's checks.
                        OrderRepository.sendOrder(OrderRequest("Jonas", "+37061234567", "Vilnius", title, "50", 75, ""))
                    }
                    assertEquals(true, result.isSuccess)
                }
            } finally {
                // Cleared even when an assertion fails, so later tests do not read the address of
                // a stopped server.
                System.clearProperty("lt.belrator.app.site")
            }
            // Read inside use, before the server stops.
            assertEquals(expected.values.toList(), site.submissions.map { it["menu-paslaugos"] })
        }
    }
}
