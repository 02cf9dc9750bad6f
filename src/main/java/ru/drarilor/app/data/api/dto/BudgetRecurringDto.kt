/*
 * Serializable recurring budget entry with an id; a missing type becomes null.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BudgetRecurringDto(
    val id: Int,
    val name: String,
    val amount: Double,
    @SerialName("day_of_month") val dayOfMonth: Int,
    val type: String? = null,
)
