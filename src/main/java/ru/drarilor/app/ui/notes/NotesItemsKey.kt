package ru.drarilor.app.ui.notes

/** Ключ элемента по индексу: применяет [key] к элементу списка. */
class NotesItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must be within items, and the key must never be null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
