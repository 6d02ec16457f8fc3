/*
 * Draws the service at a list index as an expandable card, with one shared expanded id so at most
 * one card is open. Ordering records the service as the calculator choice, then passes its title,
 * the area rounded to whole square metres (42.6 becomes 43) and its estimate for that area.
 */
package lt.belrator.app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlin.math.roundToInt
import lt.belrator.app.model.CleaningService

/** Item content of the services list: one card per service. */
internal class ServicesItemContent(
    private val items: List<CleaningService>,
    private val onOrderClick: (String, Int, Int) -> Unit,
    private val expandedCardId: MutableState<String?>,
    private val selectedCalcService: MutableState<CleaningService?>,
    private val areaM2: MutableFloatState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val service = items[index]
        val isExpanded = expandedCardId.value == service.id
        // Tapping the open card clears the id; tapping another replaces it, closing the previous
        // card.
        ServiceItemCard(
            service = service,
            isExpanded = isExpanded,
            onToggle = {
                expandedCardId.value = if (expandedCardId.value == service.id) null else service.id
            },
            onOrderClick = {
                selectedCalcService.value = service
                onOrderClick(
                    service.title,
                    areaM2.floatValue.roundToInt(),
                    service.calculateEstimate(areaM2.floatValue.roundToInt())
                )
            }
        )
    }
}
