/*
 * Decoded event record: only id and title are required, any missing field becomes null, and the
 * JSON key end_time fills endTime.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeEventDto(
    val id: Int,
    val title: String,
    val date: String? = null,
    val time: String? = null,
    @SerialName("end_time") val endTime: String? = null,
    val color: String? = null,
)
