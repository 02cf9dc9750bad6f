package ru.drarilor.app.ui.calendar

/**
 * One-argument callable that passes each edited title string to onEditTitleChange on the bound
 * view model.
 */
private class EditTitleChangeFunction(
    private val receiver: CalendarViewModel,
) : Function1<String, Unit> {
    override fun invoke(p0: String) {
        (receiver as CalendarViewModel).onEditTitleChange(p0)
    }
}
