package lt.belrator.app.screens

import lt.belrator.app.model.CleaningService

/** Maps an item index to the content type of the item at that index. */
internal class ServicesItemsContentTypeLookup(
    private val contentType: (CleaningService) -> Nothing?,
    private val items: List<CleaningService>,
) : (Int) -> Any? {
    /**
     * contentType can only return null, so every valid index maps to null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
