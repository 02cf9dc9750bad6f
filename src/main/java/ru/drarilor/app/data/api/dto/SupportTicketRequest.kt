/*
 * Models a support request body; ticketType is named ticket_type in JSON and defaults to "general"
 * when omitted.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketRequest(
    val username: String,
    val message: String,
    @SerialName("ticket_type")
    val ticketType: String = "general"
)
