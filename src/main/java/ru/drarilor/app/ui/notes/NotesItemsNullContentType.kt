package ru.drarilor.app.ui.notes

/** Тип содержимого по умолчанию для элементов списка: всегда null. */
object NotesItemsNullContentType : (Any?) -> Any? {
    /**
     * Every item gets the same null content type, so all items share one type.
     */
    override fun invoke(item: Any?): Any? = null
}
