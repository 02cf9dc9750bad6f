/*
 * Carries the home dashboard payload; every field has a default, so any missing key decodes to
 * true, null or an empty list.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class HomeDashboardResponse(
    val success: Boolean = true,
    val user: BriefUserDto? = null,
    val photos: List<String> = emptyList(),
    val tasks: List<HomeTaskDto> = emptyList(),
    val events: List<HomeEventDto> = emptyList(),
    val widget: HomeWidgetDto? = null,
)
