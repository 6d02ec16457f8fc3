/*
 * A stand-in for the site's Contact Form 7 form, not the plug-in itself: a small HTTP server on
 * 127.0.0.1 that takes what OrderRepository sends, checks it as form 126 would, records each
 * accepted submission and answers as the form's REST endpoint does. The tests start it in their
 * own JVM, and so does the README's start command.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class ContactForm7StandIn : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The fields of every accepted submission, oldest first. */
    val submissions = CopyOnWriteArrayList<Map<String, String>>()

    /** The site's address, to set as the system property lt.belrator.app.site. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/wp-json/contact-form-7/v1/contact-forms/") { exchange ->
            try { handle(exchange) } finally { exchange.close() }
        }
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        val formId = Regex("/wp-json/contact-form-7/v1/contact-forms/([^/]+)/feedback")
            .matchEntire(exchange.requestURI.path)?.groupValues?.get(1)
        if (exchange.requestMethod != "POST" || formId != FORM_ID) {
            return respond(exchange, 404, "wpcf7_not_found", "Forma nerasta.")
        }
        val fields = readFields(exchange)
        val problems = buildList {
            if (fields["your-name"].isNullOrBlank()) add("Įveskite vardą.")
            val phone = fields["your-tel"].orEmpty().trim()
            if (phone.isEmpty()) add("Įveskite telefono numerį.")
            else if (!PHONE.matches(phone)) add("Neteisingas telefono numeris.")
            if (fields["menu-paslaugos"] !in SERVICE_OPTIONS) add("Pasirinkite paslaugą iš sąrašo.")
            if (fields["_wpcf7_unit_tag"].isNullOrBlank()) add("Trūksta formos žymės.")
        }
        if (problems.isNotEmpty()) return respond(exchange, 200, "validation_failed", problems.joinToString(" "))
        submissions += fields
        println("Contact Form 7 stand-in got: $fields")
        respond(exchange, 200, "mail_sent", "Ačiū, jūsų žinutė išsiųsta.")
    }

    /** The text fields of a multipart/form-data body, by name. */
    private fun readFields(exchange: HttpExchange): Map<String, String> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
        if (boundary.isEmpty()) return emptyMap()
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return body.split("--$boundary").mapNotNull { part ->
            val headers = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }.toMap()
    }

    private fun respond(exchange: HttpExchange, code: Int, status: String, message: String) {
        val bytes = JSONObject().put("status", status).put("message", message).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)

    private companion object {
        const val FORM_ID = "126"
        // A leading +, then digits with spaces, dots, dashes, slashes or brackets between them.
        val PHONE = Regex("""\+?[0-9]([0-9 ()./-]*[0-9])?""")
        val SERVICE_OPTIONS = setOf(
            "Reguliarus namų valymas",
            "Generalinis namų valymas",
            "Langų ir stiklų valymas",
            "Minkštų baldų ir kilimų valymas",
            "Kasdienis biurų valymas",
            "Generalinis komercinių patalpų valymas"
        )
    }
}
