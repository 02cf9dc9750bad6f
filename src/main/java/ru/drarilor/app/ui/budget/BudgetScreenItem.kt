/*
 * Draws a savings-goal card with the goal name, the saved amount against its target, a progress
 * bar and an edit button, plus an inline edit form shown below them. Every value on screen is read
 * from `state.value`, and every user action goes to a `viewModel` method passed as a function
 * reference. The progress fraction comes in through the constructor rather than being worked out
 * from the amounts shown.
 */
package ru.drarilor.app.ui.budget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiOutlinedButton
import ru.drarilor.app.ui.components.TatiPrimaryButton

/**
 * `Content` must be called from a composable context. Reading `state.value` inside it ties
 * recomposition to changes in that `State`.
 */
internal class BudgetScreenItem(
    private val viewModel: BudgetViewModel,
    private val progress: Double,
    private val state: State<BudgetUiState>,
) {
    @Composable
    fun Content() {
        TatiCard {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `weight(1f)` gives the column the row width left over after the icon button, so
                // the button keeps its own size on the right.
                Column(modifier = Modifier.weight(1f)) {
                    // For the saved-amount line below, `goalAmount` 500 with `goalLimit` 0.0
                    // prints "500 / 500", and with `goalLimit` 1000 it prints "500 / 1000".
                    Text(
                        text = state.value.goalName,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    // Without a positive limit the saved amount is shown as the target
                    Text(
                        text = "Накоплено: ${state.value.goalAmount} / ${(state.value.goalLimit.takeIf { it > 0.0 } ?: state.value.goalAmount)}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // `progress` is converted to `Float` inside the lambda and is not clamped
                    // here.
                    LinearProgressIndicator(
                        progress = { progress.toFloat() },
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                    )
                }

                // Tapping only calls `openGoalEdit`; the form appears once `showGoalEdit` in the
                // state becomes true.
                IconButton(onClick = viewModel::openGoalEdit) {
                    Icon(Icons.Default.Edit, contentDescription = "Изменить цель")
                }
            }

            // The fields are controlled: each shows an `edit*` string from the state, so typed
            // text appears only after the view model updates that value.
            if (state.value.showGoalEdit) {
                OutlinedTextField(value = state.value.editGoalName, onValueChange = viewModel::onEditGoalName, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text("Название") })
                OutlinedTextField(value = state.value.editGoalAmount, onValueChange = viewModel::onEditGoalAmount, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text("Сумма") })
                OutlinedTextField(value = state.value.editGoalLimit, onValueChange = viewModel::onEditGoalLimit, modifier = Modifier.fillMaxWidth().padding(top = 8.dp), label = { Text("Лимит") })
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
                    // `weight(1f)` lets Save fill the row width that Cancel leaves.
                    TatiPrimaryButton(text = "Сохранить", onClick = viewModel::saveGoal, modifier = Modifier.weight(1f))
                    TatiOutlinedButton(text = "Отмена", onClick = viewModel::closeGoalEdit)
                }
            }
        }
    }
}
