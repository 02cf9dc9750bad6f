package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs toggleGrid on that receiver.
 */
private class ToggleGridFunction(
    private val receiver: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).toggleGrid()
    }
}
