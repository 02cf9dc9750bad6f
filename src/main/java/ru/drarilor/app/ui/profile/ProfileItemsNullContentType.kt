package ru.drarilor.app.ui.profile

/**
 * Gives every item a null content type, so all items share one.
 */
object ProfileItemsNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
