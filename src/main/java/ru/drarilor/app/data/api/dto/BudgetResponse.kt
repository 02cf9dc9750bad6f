/*
 * Serializable budget response; every field has a default, so missing JSON keys decode as success
 * true, empty lists and a null goal.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BudgetResponse(
    val success: Boolean = true,
    val transactions: List<BudgetTxDto> = emptyList(),
    val goal: BudgetGoalDto? = null,
    val recurring: List<BudgetRecurringDto> = emptyList()
)
