/*
 * Serializable request payload carrying only the url string to submit.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BunkerAddRequest(
    val url: String
)
