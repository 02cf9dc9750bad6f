package ru.drarilor.app.ui.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable bound to one CalendarViewModel; invoking it runs nextMonth on that receiver.
 */
private class NextMonthFunction(
    receiver: CalendarViewModel,
) : FunctionReferenceImpl(0, receiver, CalendarViewModel::class.java, "nextMonth", "nextMonth()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).nextMonth()
    }
}
