package ru.drarilor.app.ui.sections

/** Тип содержимого элемента списка по умолчанию — всегда null. */
object NullContentType : (Any?) -> Any? {
    /**
     * Every item reports the same null type, so all items share one type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
