/*
 * Callable bound to one CalendarViewModel that forwards each title to onEditTitleChange.
 */
package ru.drarilor.app.ui.calendar

private class EditTitleChangeFunction(
    private val viewModel: CalendarViewModel,
) : Function1<String, Unit> {
    override fun invoke(title: String) {
        viewModel.onEditTitleChange(title)
    }
}
