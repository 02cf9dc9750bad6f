package ru.drarilor.app.ui.sections

/**
 * The same null for every item, so all items share one content type.
 */
object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
