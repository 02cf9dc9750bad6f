package ru.drarilor.app.ui.calendar

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One-argument callable that passes the day number to selectDay on the bound view model.
 */
private class SelectDayFunction(
    receiver: CalendarViewModel,
) : FunctionReferenceImpl(1, receiver, CalendarViewModel::class.java, "selectDay", "selectDay(I)V", 0), Function1<Int, Unit> {
    override fun invoke(p0: Int) {
        (receiver as CalendarViewModel).selectDay(p0)
    }
}
