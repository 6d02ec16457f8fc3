package lt.belrator.app.network

/**
 * Užsakymo duomenys, siunčiami į serverį.
 */
data class OrderRequest(
    val name: String,
    val phone: String,
    val city: String,          // Pasirinktas miestas
    val service: String,       // Paslaugos pavadinimas
    val areaM2: String,        // Objekto plotas kvadratiniais metrais
    val estimatedPrice: Int,   // Skaičiuoklės nustatyta preliminari kaina
    val note: String           // Papildoma žinutė arba pageidaujamas laikas
)
