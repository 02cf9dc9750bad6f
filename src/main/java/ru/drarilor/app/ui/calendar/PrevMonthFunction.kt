package ru.drarilor.app.ui.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to one CalendarViewModel; invoking it runs prevMonth on that receiver.
 */
private class PrevMonthFunction(
    receiver: CalendarViewModel,
) : FunctionReferenceImpl(0, receiver, CalendarViewModel::class.java, "prevMonth", "prevMonth()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).prevMonth()
    }
}
