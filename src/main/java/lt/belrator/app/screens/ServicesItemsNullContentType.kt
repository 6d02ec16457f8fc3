package lt.belrator.app.screens

/** Content type of every item: none. */
internal object ServicesItemsNullContentType : (Any?) -> Nothing? {
    /**
     * Every item gets the same null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
