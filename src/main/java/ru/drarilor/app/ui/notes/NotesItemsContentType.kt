package ru.drarilor.app.ui.notes

/** Тип содержимого элемента по индексу: применяет [contentType] к элементу списка. */
class NotesItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must be within items; unlike the key, the result may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
