package ru.drarilor.app.ui.sections

// Default content type for the cycle list: every item has none.
object CycleItemsNoContentType : (Any?) -> Nothing? {
    /**
     * A null type puts every item under one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
