/*
 * Thin pass-through from calendar operations to the remote API: each suspend call wraps its
 * request in runCatching, so network or server errors come back as a failed Result instead of
 * being thrown. Writes return Unit, so loadEvents is the only call here that shows the new state.
 */
package ru.drarilor.app.data.repository

import javax.inject.Inject
import javax.inject.Singleton

import ru.drarilor.app.data.api.TatiApi
import ru.drarilor.app.data.api.dto.CalendarEventDto
import ru.drarilor.app.data.api.dto.CalendarEventRequest
import ru.drarilor.app.data.api.dto.CalendarPatchRequest

@Singleton
class CalendarRepository @Inject constructor(
    private val api: TatiApi
) {
    suspend fun loadEvents(): Result<List<CalendarEventDto>> = runCatching { api.calendarEvents().events }

    suspend fun createEvent(title: String, date: String, time: String?, recurrence: String): Result<Unit> = runCatching {
        api.createCalendarEvent(CalendarEventRequest(title = title, date = date, time = time, recurrence = recurrence))
    }

    suspend fun deleteEvent(id: Int): Result<Unit> = runCatching { api.deleteCalendarEvent(id) }

    suspend fun updateRecurrence(id: Int, recurrence: String): Result<Unit> = runCatching {
        api.patchCalendarEvent(id, CalendarPatchRequest(recurrence = recurrence))
    }

    /**
     * updateRecurrence is this same call with only recurrence set; here title and date default to
     * null.
     */
    suspend fun updateEvent(id: Int, title: String? = null, date: String? = null, recurrence: String? = null): Result<Unit> = runCatching {
        api.patchCalendarEvent(id, CalendarPatchRequest(title = title, date = date, recurrence = recurrence))
    }
}
