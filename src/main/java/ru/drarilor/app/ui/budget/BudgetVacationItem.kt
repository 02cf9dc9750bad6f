/*
 * Renders the vacation countdown as one card in a lazy list: an on/off switch, a date field and a
 * save button. All three read their values from state.value and pass user actions to the view
 * model. The switch goes through VacationToggleHandler and the date field through
 * onVacationDateChange. saveVacation runs only when the button is pressed, so toggling or typing
 * does not call it.
 */
package ru.drarilor.app.ui.budget

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiOutlinedButton
import ru.drarilor.app.ui.components.TatiSectionTitle

/** Vacation countdown card: on/off switch, date field and save button. */
@Composable
internal fun LazyItemScope.BudgetVacationItem(
    viewModel: BudgetViewModel,
    state: State<BudgetUiState>
) {
    TatiCard {
        TatiSectionTitle("Отпуск", "обратный отсчёт")
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the label fill the free width, which pushes the switch to the right
            // end of the row.
            Text("Включить", modifier = Modifier.weight(1f))
            // The switch shows only state.value.vacationEnabled, so it flips only after
            // toggleVacation updates the state.
            Switch(checked = state.value.vacationEnabled, onCheckedChange = VacationToggleHandler(viewModel))
        }
        // The date is held as free text, and this field applies no format or validity check.
        OutlinedTextField(
            value = state.value.vacationDate,
            onValueChange = viewModel::onVacationDateChange,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { Text("Дата") }
        )
        // saveVacation is passed no arguments, so it works only from what the view model already
        // holds from the switch and date handlers.
        TatiOutlinedButton("Сохранить", viewModel::saveVacation, Modifier.padding(top = 8.dp))
    }
}
