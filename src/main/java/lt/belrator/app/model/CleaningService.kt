/*
 * Holds one catalog entry and estimates a price: area times rate, rounded, never below minPrice,
 * or minPrice alone when there is no rate.
 */
package lt.belrator.app.model

import kotlin.math.roundToInt

data class CleaningService(
    val id: String,
    val category: ServiceCategory,
    val title: String,
    val priceLabel: String,
    val minPrice: Int,
    val ratePerM2: Double?,
    val unitHint: String,
    val description: String,
    val includedItems: List<String>
) {
    fun calculateEstimate(areaM2: Int): Int {
        val rate = ratePerM2 ?: return minPrice
        val calculated = (areaM2 * rate).roundToInt()
        return maxOf(minPrice, calculated)
    }
}
