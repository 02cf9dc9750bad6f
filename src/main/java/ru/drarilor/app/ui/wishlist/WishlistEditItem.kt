/*
 * Draws the wishlist edit form as a card in a lazy list item. Three text fields show the edit
 * name, cost and link from the shared UI state, and each sends every keystroke to its matching
 * view model edit handler. Two buttons save or cancel the edit through the view model. The fields
 * show only what the state holds, so typed text appears once the view model writes it back into
 * the state.
 */
package ru.drarilor.app.ui.wishlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiOutlinedButton
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle

/**
 * Holds the view model for callbacks and the state that is read during composition.
 */
internal class WishlistEditItem(
    private val viewModel: WishlistViewModel,
    private val state: State<WishlistUiState>,
) {
    /**
     * Reading state.value here makes the card recompose whenever the UI state changes. As an
     * extension on LazyItemScope, it can be called only inside a lazy list item.
     */
    @Composable
    fun LazyItemScope.Content() {
        TatiCard {
            TatiSectionTitle("Редактирование")
            OutlinedTextField(
                value = state.value.editName,
                onValueChange = viewModel::onEditNameChange,
                label = { Text("Вещь") },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
            )
            // Cost is kept as raw text, so any typed string reaches onEditCostChange as typed.
            OutlinedTextField(
                value = state.value.editCost,
                onValueChange = viewModel::onEditCostChange,
                label = { Text("Сумма") },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
            )
            OutlinedTextField(
                value = state.value.editUrl,
                onValueChange = viewModel::onEditUrlChange,
                label = { Text("Ссылка") },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
            )
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Weight 1 lets Save fill the row width left after the Cancel button.
                TatiPrimaryButton(
                    text = "Сохранить",
                    onClick = viewModel::saveEdit,
                    modifier = Modifier.weight(1f),
                )
                TatiOutlinedButton(
                    text = "Отмена",
                    onClick = viewModel::cancelEdit,
                )
            }
        }
    }
}
