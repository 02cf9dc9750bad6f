package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs nextMonth on that view model.
 */
private class NextMonthFunction(
    private val viewModel: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.nextMonth()
    }
}
