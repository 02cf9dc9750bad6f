package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs prevMonth on that view model.
 */
private class PrevMonthFunction(
    private val viewModel: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.prevMonth()
    }
}
