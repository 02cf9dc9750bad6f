/*
 * Holds one immutable snapshot of the budget screen: the goal figures and the recurring and
 * transaction lists, plus the raw text of the add-transaction, goal-edit, recurring-item and
 * vacation inputs.
 */
package ru.drarilor.app.ui.budget

import ru.drarilor.app.data.api.dto.BudgetRecurringDto
import ru.drarilor.app.data.api.dto.BudgetTxDto

/**
 * Defaults describe a screen that is still loading with empty lists. Form amounts are kept as
 * unparsed strings, newType starts as "expense" and newRecDay starts as "1".
 */
data class BudgetUiState(
    val loading: Boolean = true,
    val goalName: String = "",
    val goalAmount: Double = 0.0,
    val goalLimit: Double = 0.0,
    val recurring: List<BudgetRecurringDto> = emptyList(),
    val transactions: List<BudgetTxDto> = emptyList(),
    val newDesc: String = "",
    val newAmount: String = "",
    val newType: String = "expense",
    val showGoalEdit: Boolean = false,
    val editGoalName: String = "",
    val editGoalAmount: String = "",
    val editGoalLimit: String = "",
    val newRecName: String = "",
    val newRecAmount: String = "",
    val newRecDay: String = "1",
    val vacationEnabled: Boolean = false,
    val vacationDate: String = "",
)
