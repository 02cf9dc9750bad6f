package ru.drarilor.app.ui.calendar

/**
 * Callable bound to one CalendarViewModel; invoking it runs toggleAdd on that view model.
 */
private class ToggleAddFunction(
    private val viewModel: CalendarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleAdd()
    }
}
