/*
 * Shows the service catalogue: category chips filter CleaningRepository.services, a slider sets an
 * area in m², and a lazy list shows one card per remaining service. The chosen category, the open
 * card's id, the service picked for calculation and the area are held in remembered state here.
 * The last three go to itemContent together with the list and onOrderClick, and the list calls
 * itemContent for each index. Every recomposition filters the catalogue again from the current
 * category, so a chip tap changes the list at once.
 */
package lt.belrator.app.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import lt.belrator.app.model.CleaningRepository
import lt.belrator.app.model.CleaningService
import lt.belrator.app.model.ServiceCategory
import lt.belrator.app.ui.theme.BrandCoral
import lt.belrator.app.ui.theme.BrandDarkGreen
import lt.belrator.app.ui.theme.BrandMintBackground
import lt.belrator.app.ui.theme.BrandTeal
import lt.belrator.app.ui.theme.CardBorderGray
import lt.belrator.app.ui.theme.PureWhite
import lt.belrator.app.ui.theme.TextPrimary
import lt.belrator.app.ui.theme.TextSecondary

/** The service catalogue: category chips, an area slider and one expandable card per service. */
@Composable
fun ServicesScreen(onOrderClick: (String, Int, Int) -> Unit) {
    // Kept across recompositions only; the selection starts again at ALL whenever the screen is
    // composed anew.
    var selectedCategory by remember { mutableStateOf(ServiceCategory.ALL) }
    // A single nullable id, so at most one card can be recorded as open; null means none is.
    val expandedCardId = remember { mutableStateOf<String?>(null) }
    // Held here and handed on to itemContent; this function itself never reads it.
    val selectedCalcService = remember { mutableStateOf<CleaningService?>(null) }
    // Starts at the area that MainAppContent hands the order screen before any pick.
    val areaM2 = remember { mutableFloatStateOf(65f) }
    // ALL keeps every service; any other category keeps only the services tagged with it, in the
    // repository's order.
    val items = CleaningRepository.services.filter {
        selectedCategory == ServiceCategory.ALL || it.category == selectedCategory
    }
    // Rebuilt on each recomposition from the current filtered list, so each index the list passes
    // refers to an item of that list.
    val itemContent = ServicesItemContent(items, onOrderClick, expandedCardId, selectedCalcService, areaM2)

    Scaffold(topBar = ComposableSingletonsServicesScreen.topBar, containerColor = BrandMintBackground) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Scrolls sideways so that chips which do not fit the width stay reachable.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Chips appear in the enum's declaration order, and the one equal to
                // selectedCategory is drawn as selected.
                ServiceCategory.entries.forEach { category ->
                    FilterChip(
                        selected = selectedCategory == category,
                        onClick = { selectedCategory = category },
                        label = { Text(category.title) },
                        colors = FilterChipDefaults.filterChipColors(
                            containerColor = PureWhite,
                            labelColor = TextPrimary,
                            selectedContainerColor = BrandDarkGreen,
                            selectedLabelColor = PureWhite
                        )
                    )
                }
            }
            // Rounded to the nearest whole m² for display: 100.4 shows as 100 and 64.5 as 65,
            // since roundToInt rounds halves up.
            Text(
                text = "Plotas: ${areaM2.floatValue.roundToInt()} m²",
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.labelLarge,
                color = TextSecondary
            )
            // The slider keeps the value within 10 to 300 and stores it unrounded; only the label
            // above rounds it.
            Slider(
                value = areaM2.floatValue,
                onValueChange = { areaM2.floatValue = it },
                valueRange = 10f..300f,
                modifier = Modifier.padding(horizontal = 16.dp),
                colors = SliderDefaults.colors(thumbColor = BrandTeal, activeTrackColor = BrandTeal, inactiveTrackColor = CardBorderGray)
            )
            LazyColumn(
                contentPadding = PaddingValues(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keys come from service ids, so Compose keeps each card's item state with its
                // service when filtering shifts positions. LazyColumn rejects duplicate keys, so
                // the ids in the list must all differ.
                items(
                    count = items.size,
                    key = ServicesItemsKeyLookup({ it.id }, items),
                    contentType = ServicesItemsContentTypeLookup(ServicesItemsNullContentType, items)
                ) { index -> itemContent(this, index) }
                // Added after the counted items, so it always comes last.
                item(content = ComposableSingletonsServicesScreen.listEndSpacer)
            }
        }
    }
}

/** One service: title and price; expanded, also its details and the order button. */
@Composable
fun ServiceItemCard(
    service: CleaningService,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onOrderClick: () -> Unit
) {
    // The whole card is the toggle target, and its border turns teal while it is expanded.
    Card(
        onClick = onToggle,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, if (isExpanded) BrandTeal else CardBorderGray),
        colors = CardDefaults.cardColors(containerColor = PureWhite)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = service.title,
                style = MaterialTheme.typography.titleMedium,
                color = BrandDarkGreen,
                fontWeight = FontWeight.Bold
            )
            // The price label stays visible whether the card is collapsed or expanded.
            Text(text = service.priceLabel, style = MaterialTheme.typography.bodyMedium, color = BrandCoral)
            // Details and the order button are composed only while expanded, so a collapsed card
            // has no such nodes at all rather than hidden ones.
            if (isExpanded) {
                Text(text = service.description, style = MaterialTheme.typography.bodyMedium, color = TextPrimary)
                // One bullet line per included item; an empty list adds none.
                service.includedItems.forEach { item ->
                    Text(text = "• $item", style = MaterialTheme.typography.bodySmall, color = TextSecondary)
                }
                Text(text = service.unitHint, style = MaterialTheme.typography.labelMedium, color = BrandTeal)
                // Spans the card's width and calls the onOrderClick the caller supplied.
                Button(
                    onClick = onOrderClick,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = BrandCoral),
                    content = ComposableSingletonsServicesScreen.orderButtonLabel
                )
            }
        }
    }
}
