package ru.drarilor.app.ui.home

// Default content type for list items: always null.
object HomeItemsNullContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts them all in one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
