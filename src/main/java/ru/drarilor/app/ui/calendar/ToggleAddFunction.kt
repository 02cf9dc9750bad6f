package ru.drarilor.app.ui.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to one CalendarViewModel; invoking it runs toggleAdd on that receiver.
 */
private class ToggleAddFunction(
    receiver: CalendarViewModel,
) : FunctionReferenceImpl(0, receiver, CalendarViewModel::class.java, "toggleAdd", "toggleAdd()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).toggleAdd()
    }
}
