/*
 * Renders a card that lists the recurring payments held in the UI state, each with a delete
 * button, and below them a form for a new payment. Every value is read from stateDelegate.value
 * during composition, so any new BudgetUiState from the view model recomposes the card. The three
 * text fields are controlled: each shows a draft string from the state and sends each edit to the
 * matching view-model handler. Deleting and adding happen only through the view model.
 */
package ru.drarilor.app.ui.budget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiListPill
import ru.drarilor.app.ui.components.TatiOutlinedButton
import ru.drarilor.app.ui.components.TatiSectionTitle

/**
 * Invoked as item content with the item's scope, e.g. `BudgetPaymentsItem(vm, state)(this)`. The
 * scope arrives as the invoke parameter.
 */
class BudgetPaymentsItem(
    private val viewModel: BudgetViewModel,
    private val stateDelegate: State<BudgetUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TatiCard {
            TatiSectionTitle(text = "Обязательные платежи")
            // The list is shown in the state's order with no item keys; an empty list shows just
            // the title and the form.
            stateDelegate.value.recurring.forEach { recurring ->
                TatiListPill(modifier = Modifier.padding(top = 8.dp)) {
                    // For a payment named "Аренда" with amount 15000 on day 5, this reads "•
                    // Аренда: 15000 (день 5)"; the amount appears in its default string form.
                    Text(
                        text = "• ${recurring.name}: ${recurring.amount} (день ${recurring.dayOfMonth})",
                        modifier = Modifier.weight(1f),
                    )
                    // Deletion goes by id, so payments with the same name or amount are removed
                    // separately.
                    IconButton(
                        onClick = { viewModel.deleteRecurring(recurring.id) },
                        content = { Icon(Icons.Default.Delete, contentDescription = "Удалить платёж") },
                    )
                }
            }
            // The field shows only what the view model stores back into newRecName, so an edit it
            // does not store will not appear.
            OutlinedTextField(
                value = stateDelegate.value.newRecName,
                onValueChange = viewModel::onRecNameChange,
                label = { Text("Название платежа") },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Weight 1 gives the amount field all the row width left after the fixed day
                // field.
                OutlinedTextField(
                    value = stateDelegate.value.newRecAmount,
                    onValueChange = viewModel::onRecAmountChange,
                    label = { Text("Сумма") },
                    modifier = Modifier.weight(1f),
                )
                // The day stays a raw string here, so any parsing happens elsewhere. Width comes
                // before padding, so the 8 dp gap falls inside the 96 dp, leaving an 88 dp field.
                OutlinedTextField(
                    value = stateDelegate.value.newRecDay,
                    onValueChange = viewModel::onRecDayChange,
                    label = { Text("День") },
                    modifier = Modifier.width(96.dp).padding(start = 8.dp),
                )
            }
            // addRecurring gets no arguments, so the new payment comes from the view model's own
            // draft state.
            TatiOutlinedButton(
                text = "Добавить платёж",
                onClick = viewModel::addRecurring,
                modifier = Modifier.padding(top = 8.dp),
            )
        }
    }
}
