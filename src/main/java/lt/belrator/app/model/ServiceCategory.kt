/*
 * Groups services; each title embeds a fixed count of catalog entries.
 */
package lt.belrator.app.model

enum class ServiceCategory(val title: String) {
    ALL("Visos (11)"),
    INDIVIDUAL("Fiziniams (6)"),
    BUSINESS("Juridiniams (5)")
}
