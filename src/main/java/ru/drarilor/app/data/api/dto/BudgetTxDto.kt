/*
 * Serializable budget transaction record; absent type or transaction_date decode to null, and the
 * JSON key transaction_date maps to transactionDate.
 */
package ru.drarilor.app.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BudgetTxDto(
    val id: Int,
    val description: String,
    val amount: Double,
    val type: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null
)
