/*
 * Serializable transaction payload without an id; category takes a fixed default when the caller
 * omits it.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BudgetTxRequest(
    val description: String,
    val amount: Double,
    val type: String,
    val category: String = "Прочее"
)
