/*
 * Vacation countdown reply: when decoding, absent keys fall back to success true, enabled false
 * and a null vacationDate.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VacationCountdownResponse(
    val success: Boolean = true,
    val enabled: Boolean = false,
    @SerialName("vacation_date") val vacationDate: String? = null
)
