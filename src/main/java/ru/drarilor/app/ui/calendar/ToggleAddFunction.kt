package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs toggleAdd on that receiver.
 */
private class ToggleAddFunction(
    private val receiver: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        (receiver as CalendarViewModel).toggleAdd()
    }
}
