package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs prevMonth on that receiver.
 */
private class PrevMonthFunction(
    private val receiver: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).prevMonth()
    }
}
