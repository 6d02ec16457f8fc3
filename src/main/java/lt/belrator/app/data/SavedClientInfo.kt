/*
 * Holds a client's name, phone and city, with city defaulting to Vilnius.
 */
package lt.belrator.app.data

data class SavedClientInfo(
    val name: String = "",
    val phone: String = "",
    val city: String = "Vilnius"
)
