/*
 * Saves the entered name, phone and city, then packs every form field plus the given estimate into
 * one request and sends it. Only the submitting flag and the two message states are written back,
 * and this code clears the flag but never sets it.
 */
package lt.belrator.app.screens

import androidx.compose.runtime.MutableState
import lt.belrator.app.data.UserPreferences
import lt.belrator.app.network.OrderRepository
import lt.belrator.app.network.OrderRequest

/** Saves the client's contact info, sends the order and reports the outcome through the given states. */
suspend fun submitOrder(
    userPrefs: UserPreferences,
    currentEstimate: Int,
    name: MutableState<String>,
    phone: MutableState<String>,
    city: MutableState<String>,
    selectedService: MutableState<String>,
    areaText: MutableState<String>,
    note: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    successMessage: MutableState<String>,
    serverError: MutableState<String>,
) {
    // A throw from saving or sending lands in the catch, so a failed save means no order goes out.
    try {
        userPrefs.saveClientInfo(
            name.value,
            phone.value,
            city.value
        )
        val req = OrderRequest(
            name.value,
            phone.value,
            city.value,
            selectedService.value,
            areaText.value,
            currentEstimate,
            note.value
        )
        val result = OrderRepository.sendOrder(req)
        isSubmitting.value = false
        // A failed Result leaves the success text as it was and fills only the error.
        result.getOrNull()?.let { successMessage.value = it }
        result.exceptionOrNull()?.let { serverError.value = it.localizedMessage ?: "Klaida siunčiant užsakymą." }
    } catch (e: Exception) {
        isSubmitting.value = false
        serverError.value = e.localizedMessage ?: "Klaida siunčiant užsakymą."
    }
}
