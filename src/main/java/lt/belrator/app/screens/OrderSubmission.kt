package lt.belrator.app.screens

import androidx.compose.runtime.MutableState
import lt.belrator.app.data.UserPreferences
import lt.belrator.app.network.OrderRepository
import lt.belrator.app.network.OrderRequest

private fun readName(name: MutableState<String>): String = name.value
private fun readPhone(phone: MutableState<String>): String = phone.value
private fun readCity(city: MutableState<String>): String = city.value
private fun readNote(note: MutableState<String>): String = note.value
private fun readSelectedService(selectedService: MutableState<String>): String = selectedService.value
private fun readAreaText(areaText: MutableState<String>): String = areaText.value

private fun writeIsSubmitting(isSubmitting: MutableState<Boolean>, value: Boolean) {
    isSubmitting.value = value
}
private fun writeServerError(serverError: MutableState<String>, value: String) {
    serverError.value = value
}
private fun writeSuccessMessage(successMessage: MutableState<String>, value: String) {
    successMessage.value = value
}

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
    // The catch also covers a failing saveClientInfo, in which case no order is sent.
    try {
        // Contact info is saved before sending, so it is kept even when the send then fails.
        userPrefs.saveClientInfo(
            readName(name),
            readPhone(phone),
            readCity(city)
        )
        val req = OrderRequest(
            readName(name),
            readPhone(phone),
            readCity(city),
            readSelectedService(selectedService),
            readAreaText(areaText),
            currentEstimate,
            readNote(note)
        )
        val result = OrderRepository.sendOrder(req)
        // The submitting flag is cleared here and in the catch, so it resets whether sendOrder
        // returns a failure or throws.
        writeIsSubmitting(isSubmitting, false)
        // A Result holds either a value or an exception, so only one message is written; the other
        // keeps its earlier value.
        result.getOrNull()?.let { writeSuccessMessage(successMessage, it) }
        // Falls back to a fixed text when the exception has no localized message.
        result.exceptionOrNull()?.let { writeServerError(serverError, it.localizedMessage ?: "Klaida siunčiant užsakymą.") }
    } catch (e: Exception) {
        writeIsSubmitting(isSubmitting, false)
        writeServerError(serverError, e.localizedMessage ?: "Klaida siunčiant užsakymą.")
    }
}
