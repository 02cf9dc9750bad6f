package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs refresh on that receiver.
 */
private class RefreshFunction(
    private val receiver: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).refresh()
    }
}
