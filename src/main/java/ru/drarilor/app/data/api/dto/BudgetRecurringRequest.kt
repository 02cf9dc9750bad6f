/*
 * Serializable request body for a recurring budget entry; `type` falls back to "subscription" when
 * not given.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BudgetRecurringRequest(
    val name: String,
    val amount: Double,
    val day: Int,
    val type: String = "subscription"
)
