package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs toggleGrid on that view model.
 */
private class ToggleGridFunction(
    private val viewModel: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleGrid()
    }
}
