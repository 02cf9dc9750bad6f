/*
 * Request body for the vacation countdown: by default enabled is true and vacation_date is null.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VacationCountdownRequest(
    val enabled: Boolean = true,
    @SerialName("vacation_date") val vacationDate: String? = null
)
