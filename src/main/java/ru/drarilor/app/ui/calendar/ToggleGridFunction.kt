package ru.drarilor.app.ui.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to one CalendarViewModel; invoking it runs toggleGrid on that receiver.
 */
private class ToggleGridFunction(
    receiver: CalendarViewModel,
) : FunctionReferenceImpl(0, receiver, CalendarViewModel::class.java, "toggleGrid", "toggleGrid()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).toggleGrid()
    }
}
