package lt.belrator.app.model

import org.junit.Assert.assertEquals
import org.junit.Test

class CleaningServiceTest {
    private fun service(minPrice: Int, rate: Double?) =
        CleaningService("id", ServiceCategory.INDIVIDUAL, "title", "", minPrice, rate, "", "", emptyList())

    @Test
    fun estimateRules() {
        // Rate times area, rounded to whole euros: 33 × 2.10 = 69.3.
        assertEquals(69, service(10, 2.10).calculateEstimate(33))
        assertEquals(70, service(10, 1.40).calculateEstimate(50))
        // Never below the minimum price.
        assertEquals(59, service(59, 1.50).calculateEstimate(20))
        // No rate: the area is ignored.
        assertEquals(49, service(49, null).calculateEstimate(500))
        // Zero or negative area: the minimum price.
        assertEquals(59, service(59, 1.50).calculateEstimate(0))
        assertEquals(59, service(59, 1.50).calculateEstimate(-40))
    }
}
