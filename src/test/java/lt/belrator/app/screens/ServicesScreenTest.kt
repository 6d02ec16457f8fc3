/*
 * Checks the catalogue on a tall screen: chip filtering by the number of cards shown, the rule
 * that one card opens at a time, and that ordering from a card carries the service and the rounded
 * slider area to the order form.
 */
package lt.belrator.app.screens

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import lt.belrator.app.MainActivity
import lt.belrator.app.model.CleaningRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A tall screen, so that the lazy list composes every card.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class ServicesScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Every service title, used to recognise card nodes.
     */
    private val titles = CleaningRepository.services.map { it.title }.toSet()

    /**
     * Counts nodes whose text includes any service title. With every card composed on the tall
     * screen, this equals the number of cards the filter leaves.
     */
    private fun cardCount() = compose.onAllNodes(SemanticsMatcher("a service card") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in titles }
    }).fetchSemanticsNodes().size

    // The chips filter the list.
    @Test
    fun chipsFilterTheCatalogue() {
        compose.onNodeWithText("Vilnius ir Kaunas • I–VI 08:00–18:00").assertExists()
        // 11 with Visos. The two other chips give 6 and 5, which add up to 11.
        assertEquals(11, cardCount())
        compose.onNodeWithText("Fiziniams (6)").performClick()
        assertEquals(6, cardCount())
        compose.onNodeWithText("Juridiniams (5)").performClick()
        assertEquals(5, cardCount())
        // An office service that is listed under the Juridiniams filter.
        compose.onNodeWithText("Biurų priežiūra").assertExists()
        compose.onNodeWithText("Visos (11)").performClick()
        assertEquals(11, cardCount())
    }

    // A tap opens a card, a second tap closes it, and opening another closes the first.
    @Test
    fun oneCardOpensAtATime() {
        // Uses the first two catalogue entries; the first must have at least one included item.
        val first = CleaningRepository.services[0]
        val second = CleaningRepository.services[1]
        compose.onNodeWithText(first.title).performClick()
        compose.onNodeWithText(first.description).assertExists()
        compose.onNodeWithText(first.unitHint).assertExists()
        // Included items show with the "• " prefix that the card adds.
        compose.onNodeWithText("• " + first.includedItems[0]).assertExists()
        compose.onNodeWithText("Užsakyti šią paslaugą").assertExists()
        compose.onNodeWithText(first.title).performClick()
        compose.onNodeWithText(first.description).assertDoesNotExist()
        compose.onNodeWithText("Užsakyti šią paslaugą").assertDoesNotExist()

        // Reopens the first card, so the tap on the second card has to close it.
        compose.onNodeWithText(first.title).performClick()
        compose.onNodeWithText(second.title).performClick()
        compose.onNodeWithText(first.description).assertDoesNotExist()
        compose.onNodeWithText(second.description).assertExists()
    }

    // The area set on Paslaugos goes, rounded, with the picked service to Užsakymas.
    @Test
    fun orderFromACardCarriesServiceAndArea() {
        compose.onNodeWithText("Plotas: 65 m²").assertExists()
        // Sets the slider directly through its semantics; exactly one node may carry this action.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(100.4f) }
        // 100.4 is stored as it is and shown rounded to 100.
        compose.onNodeWithText("Plotas: 100 m²").assertExists()
        compose.onNodeWithText("Generalinis namų valymas").performClick()
        compose.onNodeWithText("Užsakyti šią paslaugą").performClick()

        compose.onNodeWithText("Siųsti užsakymą").assertExists()
        compose.onNodeWithText("Paslauga").assert(hasText("Generalinis namų valymas"))
        // The order form gets the whole number 100.
        compose.onNodeWithText("Plotas (m²)").assert(hasText("100"))
        // 300 matches the same 3 € per m² as the order form's figures, here at 100 m².
        compose.onNodeWithText("nuo 300 €").assertExists()
    }
}
