/*
 * Sends an app order to a WordPress Contact Form 7 REST endpoint and turns the reply into a
 * Result. sendOrder builds a readable message from the OrderRequest and maps the free service
 * title onto one of the form's fixed menu options. It then posts a multipart form through the
 * shared OkHttp client on the IO dispatcher and reads the JSON status. Only the status "mail_sent"
 * is a success. Another status, a non-2xx code, an unparsable body or a connection error each
 * become a failure with a Lithuanian message for the user.
 */
package lt.belrator.app.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object OrderRepository {

    // Contact Form 7 formos ID
    private const val CF7_FORM_ID = "126"
    // The system property lt.belrator.app.site points the app at another site, read at each send.
    private val ENDPOINT_URL: String
        get() = System.getProperty("lt.belrator.app.site", "https://cleaning-service.example") +
            "/wp-json/contact-form-7/v1/contact-forms/$CF7_FORM_ID/feedback"

    /**
     * One client is shared across calls. A connect or read timeout after 15 seconds ends up in the
     * generic catch as a connection failure.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * An exact case-insensitive match wins first; otherwise the keyword branches are tried in
     * order and the first hit wins. For example, "Biuro langų plovimas" contains "lang" and maps
     * to window cleaning, not office cleaning.
     */
    private fun mapToCf7ServiceOption(appServiceTitle: String): String {
        val exactServices = listOf(
            "Reguliarus namų valymas",
            "Generalinis namų valymas",
            "Langų ir stiklų valymas",
            "Minkštų baldų ir kilimų valymas",
            "Kasdienis biurų valymas",
            "Generalinis komercinių patalpų valymas"
        )

        // Trimming keeps stray spaces from defeating the exact match.
        val cleanTitle = appServiceTitle.trim()

        exactServices.find { it.equals(cleanTitle, ignoreCase = true) }?.let { return it }

        val lowerTitle = cleanTitle.lowercase()
        return when {
            lowerTitle.contains("lang") || lowerTitle.contains("stikl") -> "Langų ir stiklų valymas"
            lowerTitle.contains("bald") || lowerTitle.contains("kilim") || lowerTitle.contains("čiužin") -> "Minkštų baldų ir kilimų valymas"
            lowerTitle.contains("biur") -> "Kasdienis biurų valymas"
            lowerTitle.contains("komerc") || lowerTitle.contains("sandėl") || lowerTitle.contains("gamyb") -> "Generalinis komercinių patalpų valymas"
            // The regular-cleaning keyword is checked last, so "Reguliarus biuro valymas" maps to
            // office cleaning. A blank title falls through to general home cleaning.
            lowerTitle.contains("reguliar") -> "Reguliarus namų valymas"
            else -> "Generalinis namų valymas"
        }
    }

    /**
     * execute() blocks, so the whole call runs on the IO dispatcher.
     */
    suspend fun sendOrder(order: OrderRequest): Result<String> = withContext(Dispatchers.IO) {
        try {
            // The note line is added only when the note is not blank. areaM2 is inserted exactly
            // as the user typed it.
            val detailedMessage = buildString {
                appendLine("Užsakymas iš Android programėlės:")
                appendLine("• Miestas: ${order.city}")
                appendLine("• Pasirinkta paslauga: ${order.service}")
                appendLine("• Plotas: ${order.areaM2} m²")
                appendLine("• Skaičiuoklės kaina: nuo ${order.estimatedPrice} €")
                if (order.note.isNotBlank()) {
                    appendLine("• Pastaba / laikas: ${order.note}")
                }
            }

            // Only the mapped option goes into the menu field, while the raw title stays in the
            // message. The unit tag below expands to wpcf7-f126-p1-o1.
            val mappedServiceOption = mapToCf7ServiceOption(order.service)

            // Paruošiam formos duomenis
            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("_wpcf7_unit_tag", "wpcf7-f$CF7_FORM_ID-p1-o1")
                .addFormDataPart("your-name", order.name)
                .addFormDataPart("your-tel", order.phone)
                .addFormDataPart("your-email", "")
                .addFormDataPart("menu-paslaugos", mappedServiceOption)
                .addFormDataPart("your-message", detailedMessage)
                .build()

            // The getter reads the system property here, so a changed property affects the next
            // send.
            val request = Request.Builder()
                .url(ENDPOINT_URL)
                .post(multipartBody)
                .build()

            // .use automatiškai uždaro response ir body
            client.newCall(request).execute().use { response ->
                val responseString = response.body?.string().orEmpty()

                if (response.isSuccessful) {
                    // A body that is not JSON throws here; the catch below says the order may have arrived.
                    val jsonResponse = JSONObject(responseString)
                    // optString gives an empty string when status is missing, which counts as a
                    // failure.
                    val status = jsonResponse.optString("status")
                    val wpMessage = jsonResponse.optString("message", "Užklausa sėkmingai išsiųsta!")

                    if (status == "mail_sent") {
                        Result.success(wpMessage)
                    } else {
                        // Form rejections reach the user through the site's own message.
                        Result.failure(Exception(wpMessage))
                    }
                } else {
                    Result.failure(Exception("Serverio klaida (${response.code}). Susisiekite telefonu."))
                }
            }
        } catch (e: JSONException) {
            // This catch must precede the generic one, because JSONException is also an Exception.
            Result.failure(Exception("Svetainė atsakė neįprastai, užsakymas galėjo būti gautas. Susisiekite telefonu.", e))
        } catch (e: Exception) {
            // Vartotojui rodomas bendras pranešimas be išimties detalių
            Result.failure(Exception("Nepavyko prisijungti prie svetainės. Patikrinkite interneto ryšį.", e))
        }
    }
}
