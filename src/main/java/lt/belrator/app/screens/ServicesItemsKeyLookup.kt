package lt.belrator.app.screens

import lt.belrator.app.model.CleaningService

/** Maps an item index to the key of the item at that index. */
internal class ServicesItemsKeyLookup(
    private val key: (CleaningService) -> String,
    private val items: List<CleaningService>,
) : (Int) -> Any {
    /**
     * The key comes from the item rather than the index, so it follows the item when the list
     * reorders.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
