/*
 * Serializable request body for a goal, where the limit falls back to 0.0 when omitted.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BudgetGoalRequest(
    val name: String,
    val amount: Double,
    val limit: Double = 0.0,
)
