/*
 * A no-argument callback that asks the view model to delete the captured event by its id.
 */
package ru.drarilor.app.ui.calendar

import ru.drarilor.app.data.api.dto.CalendarEventDto

internal class DeleteEventAction(
    private val viewModel: CalendarViewModel,
    private val event: CalendarEventDto,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.deleteEvent(event.id)
    }
}
