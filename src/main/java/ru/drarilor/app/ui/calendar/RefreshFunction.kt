package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs refresh on that view model.
 */
private class RefreshFunction(
    private val viewModel: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.refresh()
    }
}
