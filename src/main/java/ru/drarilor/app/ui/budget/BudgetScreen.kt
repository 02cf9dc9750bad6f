/*
 * Renders the budget page from the view model's state flow. The goal share is computed here, then
 * summary, payments, vacation and new-operation cards come before the transaction list.
 * Pull-to-refresh calls load on the same model.
 */
package ru.drarilor.app.ui.budget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiEmptyState
import ru.drarilor.app.ui.components.TatiPageScaffold
import ru.drarilor.app.ui.components.TatiSectionTitle

@Composable
fun BudgetScreen(
    model: BudgetViewModel = hiltViewModel()
) {
    // The State object is kept so the item helpers can read current values, while state below
    // unwraps it by delegation.
    val stateHolder = model.state.collectAsState()
    val state by stateHolder
    // Share of the goal already reached, clamped to 0..1; no limit means no progress
    val goalProgress = if (state.goalLimit > 0.0) {
        (state.goalAmount / state.goalLimit).coerceIn(0.0, 1.0)
    } else {
        0.0
    }

    TatiPageScaffold(
        title = "Бюджет",
        subtitle = "финансы",
        loading = state.loading,
        onRefresh = model::load
    ) {
        item {
            // Receives the clamped share, so amount 150 against limit 100 gives 1.0.
            BudgetScreenItem(model, goalProgress, stateHolder).Content()
        }

        item { BudgetPaymentsItem(model, stateHolder)(this) }

        item { BudgetVacationItem(model, stateHolder) }

        item { TatiCard { BudgetNewOperationCard(model, stateHolder) } }

        item { TatiSectionTitle("Операции") }

        // An empty list adds this placeholder, and the items call below then adds zero rows.
        if (state.transactions.isEmpty()) {
            item { TatiEmptyState("Операций пока нет") }
        }

        items(
            count = state.transactions.size,
            key = BudgetItemsKey({ it.id }, state.transactions),
            contentType = BudgetItemsContentType(BudgetItemsNullContentType, state.transactions),
        ) { index ->
            BudgetItemContent(state.transactions, model)(this, index)
        }
    }
}
