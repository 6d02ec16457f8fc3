/*
 * Supplies a fixed, in-memory catalog of eleven cleaning offers, held in one read-only list built
 * from literal values. Each entry is a CleaningService tagged INDIVIDUAL or BUSINESS, carrying
 * display text plus the two numbers, minPrice and ratePerM2, that its calculateEstimate uses to
 * turn a floor area into a whole-euro estimate. Nothing here loads, sorts, filters or changes the
 * data, so callers receive the entries in the order written: the six INDIVIDUAL entries first,
 * then the five BUSINESS ones. The Lithuanian strings are shown to users as they stand, and the
 * counts in the ServiceCategory titles depend on how many entries each category has here.
 */
package lt.belrator.app.model

/**
 * As a Kotlin object there is one shared instance, and its list is created once, when the object
 * is first used. The priceLabel and unitHint strings repeat the pricing numbers by hand rather
 * than deriving them. For example, the first entry's label says "nuo 59 €" and its hint says "vid.
 * 1,50 €/m²", matching minPrice 59 and ratePerM2 1.50. Editing a number without editing its text
 * makes the shown price differ from what calculateEstimate returns. Ids are plain strings, and
 * nothing here checks that they are unique.
 */
object CleaningRepository {
    /**
     * No entry uses ServiceCategory.ALL. The ServiceCategory titles hold the literal counts 11, 6
     * and 5, which match this list, so adding, removing or recategorising an entry means updating
     * those titles too. Five entries have ratePerM2 set to null: windows, upholstery, kitchen,
     * shop-window glass and stairwells. For these the estimate is always their minPrice, whatever
     * the area; window cleaning, for example, stays at 49. For rated entries the floor applies
     * only to small areas. General cleaning at 3.00 €/m² gives 120 for 40 m², raised to 129, while
     * 50 m² gives 150, which is kept.
     */
    val services = listOf(
        CleaningService(
            id = "reguliarus_namu",
            category = ServiceCategory.INDIVIDUAL,
            title = "Reguliarus namų valymas",
            priceLabel = "nuo 59 € / kartą (1,30–1,70 €/m²)",
            minPrice = 59,
            ratePerM2 = 1.50,
            unitHint = "Skaičiuojama pagal būsto plotą (vid. 1,50 €/m²)",
            description = "Periodinė namų priežiūra pagal jums patogų grafiką: gyvenamieji kambariai, virtuvė, vonios kambarys ir kitos erdvės.",
            includedItems = listOf(
                "Dulkių valymas nuo visų pasiekiamų paviršių, baldų, palangių ir lentynų",
                "Grindų ir kilimų siurbimas bei drėgnas grindų plovimas",
                "Virtuvės stalviršių, kriauklės, viryklės ir buitinės technikos išorės valymas",
                "Vonios kambario, dušo kabinos / vonios, maišytuvų ir veidrodžių dezinfekcija",
                "Šiukšlių surinkimas ir išnešimas"
            )
        ),
        CleaningService(
            id = "generalinis_namu",
            category = ServiceCategory.INDIVIDUAL,
            title = "Generalinis namų valymas",
            priceLabel = "nuo 129 € / kartą (2,60–3,50 €/m²)",
            minPrice = 129,
            ratePerM2 = 3.00,
            unitHint = "Skaičiuojama pagal būsto plotą (vid. 3,00 €/m²)",
            description = "Nuodugnus visų pagrindinių gyvenamųjų patalpų valymas, kai reikia išsamesnės ir kruopštesnės priežiūros.",
            includedItems = listOf(
                "Visi reguliaraus valymo darbai bei sunkiai pasiekiamų vietų valymas",
                "Virtuvės spintelių fasadų, gartraukio, orkaitės ir šaldytuvo valymas",
                "Kalkių ir muilo apnašų šalinimas nuo plytelių, santechnikos ir dušo sienelių",
                "Durų, staktų, jungiklių, rozečių ir radiatorių nuvalymas",
                "Veidrodžių, stiklinių pertvarų ir vidinių langų rėmų valymas"
            )
        ),
        CleaningService(
            id = "pries_po_nuomos",
            category = ServiceCategory.INDIVIDUAL,
            title = "Valymas prieš / po įsikraustymo ar nuomos",
            priceLabel = "nuo 119 € / kartą (2,40–3,20 €/m²)",
            minPrice = 119,
            ratePerM2 = 2.80,
            unitHint = "Skaičiuojama pagal būsto plotą (vid. 2,80 €/m²)",
            description = "Visapusiškas tuščių arba nuomai ruošiamų būstų paruošimas naujiems gyventojams su pilna dezinfekcija.",
            includedItems = listOf(
                "Visų spintelių, stalčių ir lentynų valymas iš vidaus bei išorės",
                "Buitinės technikos ir sanitarinių mazgų giluminė dezinfekcija",
                "Grindų, grindjuosčių, durų ir palangių kruopštus plovimas"
            )
        ),
        CleaningService(
            id = "langu_stiklu",
            category = ServiceCategory.INDIVIDUAL,
            title = "Langų ir stiklų valymas",
            priceLabel = "nuo 49 € / užsakymą (3,50–5,50 €/m²)",
            minPrice = 49,
            ratePerM2 = null,
            unitHint = "Minimali užsakymo kaina 49 € (tikslinama pagal langų skaičių)",
            description = "Langų, rėmų, palangių, stiklinių durų ir balkonų stiklo paviršių valymas namuose ar komercinėse patalpose.",
            includedItems = listOf(
                "Dvipusis stiklų plovimas be dryžių profesionalia įranga",
                "Langų rėmų, tarpinių ir palangių nuvalymas",
                "Balkono stiklinių pertvarų ir stumdomų sistemų valymas"
            )
        ),
        CleaningService(
            id = "minkstu_baldu",
            category = ServiceCategory.INDIVIDUAL,
            title = "Minkštų baldų ir kilimų cheminis valymas",
            priceLabel = "nuo 45 € / užsakymą",
            minPrice = 45,
            ratePerM2 = null,
            unitHint = "Dvivietė sofa nuo 45 €, čiužinys nuo 30 €, kilimas nuo 4 €/m²",
            description = "Giluminis minkštų baldų, čiužinių, kilimų ir kitų tekstilės paviršių plovimas bei dėmių šalinimas.",
            includedItems = listOf(
                "Giluminis dulkių ir alergenų išsiurbimas",
                "Dėmių ir nemalonių kvapų šalinimas saugiomis priemonėmis",
                "Ekstraktorinis tekstilės plovimas ir drėgmės surinkimas"
            )
        ),
        CleaningService(
            id = "virtuves_giluminis",
            category = ServiceCategory.INDIVIDUAL,
            title = "Virtuvės ir buitinės technikos valymas",
            priceLabel = "nuo 55 € / užsakymą",
            minPrice = 55,
            ratePerM2 = null,
            unitHint = "Fiksuota pradinė kaina virtuvės zonai nuo 55 €",
            description = "Specializuotas riebalų, apnašų ir kalkių šalinimas nuo orkaitės, gartraukio, šaldytuvo ir spintelių.",
            includedItems = listOf(
                "Orkaitės, kaitlentės ir gartraukio filtrų riebalų šalinimas",
                "Šaldytuvo ir mikrobangų krosnelės vidaus bei išorės valymas",
                "Virtuvės spintelių fasadų, plytelių ir plautuvės nukalkinimas"
            )
        ),
        CleaningService(
            id = "biuru_prieziura",
            category = ServiceCategory.BUSINESS,
            title = "Biurų priežiūra",
            priceLabel = "nuo 180 € / mėn. (1,50–2,80 €/m²)",
            minPrice = 180,
            ratePerM2 = 2.10,
            unitHint = "Orientacinė mėnesio kaina pagal biuro plotą (vid. 2,10 €/m²)",
            description = "Reguliari darbo vietų, posėdžių salių, virtuvių, sanitarinių patalpų ir bendrų erdvių priežiūra pagal grafiką.",
            includedItems = listOf(
                "Darbo stalų, biuro technikos ir posėdžių salių priežiūra",
                "Biuro virtuvėlės ir sanitarinių mazgų valymas bei higienos priemonių papildymas",
                "Grindų dangos siurbimas ir drėgnas plovimas, sąskaitų faktūrų išrašymas"
            )
        ),
        CleaningService(
            id = "komerciniu_patalpu",
            category = ServiceCategory.BUSINESS,
            title = "Kompleksinis komercinių patalpų valymas",
            priceLabel = "nuo 140 € / kartą (2,20–3,40 €/m²)",
            minPrice = 140,
            ratePerM2 = 2.80,
            unitHint = "Skaičiuojama pagal patalpų plotą (vid. 2,80 €/m²)",
            description = "Vienkartiniai ir periodiniai generalinio valymo sprendimai biurams, prekybinėms, grožio salonų ir verslo patalpoms.",
            includedItems = listOf(
                "Prekybinių salių, salonų ir administracinių erdvių generalinis valymas",
                "Stiklinių pertvarų, veidrodžių ir įėjimo zonos valymas",
                "Sanitarinių patalpų giluminė dezinfekcija ir apnašų šalinimas"
            )
        ),
        CleaningService(
            id = "postatybinis_valymas",
            category = ServiceCategory.BUSINESS,
            title = "Postatybinis valymas",
            priceLabel = "nuo 159 € / kartą (3,00–4,80 €/m²)",
            minPrice = 159,
            ratePerM2 = 3.90,
            unitHint = "Skaičiuojama pagal patalpų plotą (vid. 3,90 €/m²)",
            description = "Patalpų paruošimas naudojimui po remonto ar statybos darbų – dulkių, dažų, glaisto ir klijų likučių šalinimas.",
            includedItems = listOf(
                "Smulkių statybinių dulkių siurbimas pramoniniais siurbliais nuo visų paviršių",
                "Glaisto, dažų, silikono ir lipnių juostų likučių šalinimas",
                "Langų, rėmų, durų, radiatorių ir grindų dangos paruošimas naudojimui"
            )
        ),
        CleaningService(
            id = "vitrinų_pertvaru",
            category = ServiceCategory.BUSINESS,
            title = "Vitrinų, fasadinių stiklų ir pertvarų valymas",
            priceLabel = "nuo 65 € / kartą (2,50–4,50 €/m²)",
            minPrice = 65,
            ratePerM2 = null,
            unitHint = "Minimali užsakymo kaina 65 € (tikslinama pagal stiklo plotą)",
            description = "Parduotuvių vitrinų, įėjimo grupių ir vidinių biuro stiklinių pertvarų valymas reprezentatyviai verslo išvaizdai.",
            includedItems = listOf(
                "Lauko ir vidaus vitrininių stiklų plovimas be dryžių",
                "Įėjimo durų, rankenų ir aliuminio profilių valymas",
                "Vidinių stiklinių pertvarų pirštų antspaudų šalinimas"
            )
        ),
        CleaningService(
            id = "laiptiniu_prieziura",
            category = ServiceCategory.BUSINESS,
            title = "Laiptinių ir bendrųjų erdvių priežiūra",
            priceLabel = "nuo 120 € / mėn. (nuo 12 € / aukštas)",
            minPrice = 120,
            ratePerM2 = null,
            unitHint = "Nuo 120 €/mėn. bendrijoms ir administratoriams",
            description = "Reguliarus daugiabučių namų laiptinių, liftų, turėklų, pašto dėžučių ir įėjimo zonų valymas.",
            includedItems = listOf(
                "Laiptų pakopų ir aikštelių šlavimas bei drėgnas plovimas",
                "Turėklų, pašto dėžučių, palangių ir įėjimo durų stiklų valymas",
                "Lifto kabinos sienų, veidrodžio ir grindų priežiūra"
            )
        )
    )
}
