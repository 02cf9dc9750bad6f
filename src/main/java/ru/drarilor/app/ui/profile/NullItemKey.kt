package ru.drarilor.app.ui.profile

/**
 * Gives every item a null key, so no item gets its own key.
 */
object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
