package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs nextMonth on that receiver.
 */
private class NextMonthFunction(
    private val receiver: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).nextMonth()
    }
}
