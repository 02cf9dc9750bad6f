/*
 * A no-argument callback that hands the captured event to the view model to begin editing it.
 */
package ru.drarilor.app.ui.calendar

import ru.drarilor.app.data.api.dto.CalendarEventDto

internal class StartEditAction(
    private val viewModel: CalendarViewModel,
    private val event: CalendarEventDto,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.startEdit(event)
    }
}
