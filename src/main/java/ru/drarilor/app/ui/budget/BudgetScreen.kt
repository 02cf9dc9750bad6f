package ru.drarilor.app.ui.budget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.components.TatiPageScaffold

@Composable
fun BudgetScreen(
    model: BudgetViewModel = hiltViewModel()
) {
    val state by model.state.collectAsState()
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
            GoalSummaryItem(
                model = model,
                goalProgress = goalProgress,
                state = state,
                onEditGoal = model::openGoalEdit,
                onGoalNameChange = model::onEditGoalName,
                onGoalAmountChange = model::onEditGoalAmount,
                onGoalLimitChange = model::onEditGoalLimit,
                onSaveGoal = model::saveGoal,
                onCloseGoalEdit = model::closeGoalEdit
            )
        }

        item { GoalEditorItem(model = model, state = state) }

        item { SectionItem3(model = model, state = state) }

        item { SectionItem4(model = model, state = state) }

        item { ListTail() }

        // The placeholder sits above the rows, and items adds nothing for an empty list.
        if (state.transactions.isEmpty()) {
            item { EmptyState() }
        }

        // Keys must be unique within the list, since Compose rejects duplicate keys; keying by id
        // keeps each row's state attached to its transaction when the list reorders.
        items(state.transactions, key = { it.id }) { tx ->
            TransactionItem(tx = tx, model = model)
        }
    }
}
