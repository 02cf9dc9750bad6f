package ru.drarilor.app.ui.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One-argument callable that passes each edited title string to onEditTitleChange on the bound
 * view model.
 */
private class EditTitleChangeFunction(
    receiver: CalendarViewModel,
) : FunctionReferenceImpl(1, receiver, CalendarViewModel::class.java, "onEditTitleChange", "onEditTitleChange(Ljava/lang/String;)V", 0), Function1<String, Unit> {
    override fun invoke(p0: String) {
        (receiver as CalendarViewModel).onEditTitleChange(p0)
    }
}
