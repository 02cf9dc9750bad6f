package ru.drarilor.app.ui.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to one CalendarViewModel; invoking it runs refresh on that receiver.
 */
private class RefreshFunction(
    receiver: CalendarViewModel,
) : FunctionReferenceImpl(0, receiver, CalendarViewModel::class.java, "refresh", "refresh()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).refresh()
    }
}
