/*
 * Renders the form card for a new wishlist entry inside a lazy list item. Each field shows the
 * draft text held in the UI state and sends edits back through the view model. The button then
 * calls add, so the view model owns both the draft values and the submission.
 */
package ru.drarilor.app.ui.wishlist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle

@Composable
private fun LazyItemScope.WishlistCardItem(
    state: State<WishlistUiState>,
    viewModel: WishlistViewModel,
) {
    TatiCard {
        TatiSectionTitle("Новое желание")
        // Reading state.value here subscribes this composable, so each draft change recomposes the
        // fields. remember(viewModel) keeps the same change handler across recompositions and
        // makes a new one only for a different view model.
        OutlinedTextField(
            value = state.value.newName,
            onValueChange = remember(viewModel) { viewModel::onNewNameChange },
            label = { Text("Название") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        )
        OutlinedTextField(
            value = state.value.newCost,
            onValueChange = remember(viewModel) { viewModel::onNewCostChange },
            label = { Text("Стоимость") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        )
        OutlinedTextField(
            value = state.value.newUrl,
            onValueChange = remember(viewModel) { viewModel::onNewUrlChange },
            label = { Text("Ссылка (необязательно)") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        )
        // add is called with no arguments, so any input it uses must come from what the view model
        // already holds.
        TatiPrimaryButton(
            text = "Добавить",
            onClick = remember(viewModel) { viewModel::add },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
        )
    }
}
