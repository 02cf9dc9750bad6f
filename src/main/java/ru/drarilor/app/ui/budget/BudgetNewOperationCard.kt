/*
 * Renders the form for a new budget operation inside a parent column: description and amount
 * fields, a chip row for the operation type, and an add button. Each widget shows a value read
 * from state.value and sends user input to a BudgetViewModel handler, so typed text appears only
 * once that handler changes the state. The add button passes no field values to addTransaction.
 */
package ru.drarilor.app.ui.budget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiFilterChipRow
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle

/** Content of the card for entering a new income or expense operation. */
@Composable
internal fun ColumnScope.BudgetNewOperationCard(
    viewModel: BudgetViewModel,
    state: State<BudgetUiState>
) {
    TatiSectionTitle("Новая операция")
    OutlinedTextField(
        value = state.value.newDesc,
        onValueChange = viewModel::onDescChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Описание") }
    )
    // The amount is held and shown as plain text, so this card does no number parsing or checking
    // and accepts any characters typed.
    OutlinedTextField(
        value = state.value.newAmount,
        onValueChange = viewModel::onAmountChange,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        label = { Text("Сумма") }
    )
    // Pairs of operation type key and its display label
    val opsList = listOf("expense" to "Расход", "income" to "Доход")
    // The chip row gets the keys "expense" and "income" with their labels, the current newType and
    // onTypeChange as its handler.
    TatiFilterChipRow(opsList, state.value.newType, viewModel::onTypeChange, Modifier.padding(top = 8.dp))
    // addTransaction receives no arguments from this card, so it can only use what the view model
    // already holds from the handlers above.
    TatiPrimaryButton("Добавить", viewModel::addTransaction, Modifier.fillMaxWidth().padding(top = 12.dp))
}
