/*
 * Renders the wish list page from the view model's state flow. A chip row picks the own list or
 * another user's list. Below it sits one card: the edit form while editingId is set, the add form
 * on the own list, or nothing. Then come an optional error line, an empty placeholder and one card
 * per item. Every input goes straight back to a model callback, and the screen holds no state of
 * its own. Which item actions appear depends only on whether viewingUser is null.
 */
package ru.drarilor.app.ui.wishlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiFilterChipRow
import ru.drarilor.app.ui.components.TatiPageScaffold

@Composable
fun WishlistScreen(model: WishlistViewModel = hiltViewModel()) {
    // The delegate re-reads the current state on every emission, so each change to the flow
    // recomposes the whole page.
    val state by model.state.collectAsState()
    // Captured here because a composition local can only be read during composition, not inside
    // the click lambda that opens links further down.
    val context = LocalContext.current

    // The edit branch is tested before the own-list check, so an item being edited shows its form
    // on any list.
    val isEditing = state.editingId != null
    // The own entry has a null user and each other user's name serves as both label and user; for
    // otherUsers ["u1", "u2"] this gives [("Мои", null), ("u1", "u1"), ("u2", "u2")].
    val usersList: List<Pair<String, String?>> =
        listOf("Мои" to null) + state.otherUsers.map { it to it }
    // A null viewingUser means the own list, which gives the fixed subtitle; otherwise the name is
    // embedded in it.
    val subtitle = state.viewingUser?.let { "список $it" } ?: "мой список"

    // Pull to refresh calls load, and state.loading drives the scaffold's busy indicator.
    TatiPageScaffold(
        title = "Желания",
        subtitle = subtitle,
        onRefresh = model::load,
        isLoading = state.loading,
    ) {
        // Chip picker (whose list is shown); the own list uses the "__own__" key
        item {
            TatiCard {
                // Swaps each pair to (key, label) and replaces the null user with the sentinel so
                // the chip row gets only non-null keys; the example above becomes [("__own__",
                // "Мои"), ("u1", "u1"), ("u2", "u2")].
                val keys = usersList.map { (label, user) -> (user ?: "__own__") to label }
                // The same null-to-sentinel mapping as the keys, so the own chip is selected
                // exactly when viewingUser is null.
                val active = state.viewingUser ?: "__own__"
                // The callback reverses the sentinel: the own key goes to viewOwn and any other
                // key is passed to viewUser as the user name.
                TatiFilterChipRow(
                    keys,
                    active,
                    { k -> if (k == "__own__") model.viewOwn() else model.viewUser(k) },
                )
            }
        }

        // Edit form while editing, otherwise add form on the own list only
        if (isEditing) {
            // Each field shows an edit* value from state and sends every keystroke to the matching
            // model handler, so the text lives only in the view model.
            item {
                TatiCard {
                    OutlinedTextField(
                        value = state.editName,
                        onValueChange = model::onEditNameChange,
                        label = { Text("название") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Cost is plain text here; this screen does not parse or check it.
                    OutlinedTextField(
                        value = state.editCost,
                        onValueChange = model::onEditCostChange,
                        label = { Text("цена") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedTextField(
                        value = state.editUrl,
                        onValueChange = model::onEditUrlChange,
                        label = { Text("ссылка") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // The form stays on screen until the model clears editingId, because that
                    // alone chooses this branch.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = model::saveEdit) {
                            Text("сохранить")
                        }
                        OutlinedButton(onClick = model::cancelEdit) {
                            Text("отмена")
                        }
                    }
                }
            }
        } else if (state.viewingUser == null) {
            // The add form uses separate new* fields, so text typed here is kept while an edit is
            // under way.
            item {
                TatiCard {
                    OutlinedTextField(
                        value = state.newName,
                        onValueChange = model::onNewNameChange,
                        label = { Text("название") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedTextField(
                        value = state.newCost,
                        onValueChange = model::onNewCostChange,
                        label = { Text("цена") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    OutlinedTextField(
                        value = state.newUrl,
                        onValueChange = model::onNewUrlChange,
                        label = { Text("ссылка") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Takes no arguments; it gets the item from the new* values the model already
                    // holds.
                    Button(onClick = model::add) {
                        Text("добавить")
                    }
                }
            }
        }

        // Inline error
        state.error?.let { err ->
            item {
                // Uses the theme's error colour and sits between the forms and the list.
                Text(
                    err,
                    style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.error),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }

        // Item list or empty placeholder
        if (state.items.isEmpty()) {
            // The placeholder is an extra list entry; the items call below still runs and simply
            // emits nothing for an empty list.
            item {
                Column(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text("⭐", fontSize = 38.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())
                    Text(
                        "тут пока пусто",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }

        // Keying by id keeps each card's composition tied to its item across reloads and deletes;
        // Compose lazy lists reject duplicate keys, so ids must be unique within state.items.
        items(state.items, key = { it.id }) { item ->
            // A null viewingUser means the own list, where every item is mine.
            val isMine = state.viewingUser == null
            TatiCard {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // A fixed 40 dp circle tinted with the primary colour at 22% alpha, the same
                    // for every item.
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.22f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("⭐", fontSize = 17.sp)
                    }
                    // weight(1f) takes the leftover width, keeping the action controls pinned to
                    // the right edge.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                    ) {
                        Text(item.name, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold))
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // A blank or missing cost is hidden rather than shown as " ₸".
                            if (item.cost.isNullOrBlank().not()) {
                                Text(
                                    "${item.cost} ₸",
                                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.primary),
                                )
                            }
                        }
                        // The link row appears only for a non-blank url.
                        if (item.url.isNullOrBlank().not()) {
                            Text(
                                "🔗 ссылка",
                                style = MaterialTheme.typography.bodySmall.copy(
                                    color = MaterialTheme.colorScheme.secondary,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                                modifier = Modifier.clickable {
                                    // The action is built and invoked on each click; orEmpty only
                                    // turns the nullable url into a String, since the check above
                                    // has already ruled out null.
                                    OpenUrlAction(context, item.url.orEmpty())()
                                },
                            )
                        }
                    }
                    // Edit acts on the whole item and delete on its id; startEdit switches the top
                    // card to the edit form through editingId.
                    if (isMine) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Done state of the own item; toggling patches it.
                            Checkbox(checked = item.completed, onCheckedChange = ToggleCompleteAction(model, item))
                            // The edit and delete actions are passed as onClick values, so each
                            // one is built from model and item when this card composes.
                            IconButton(onClick = StartEditAction(model, item), modifier = Modifier.size(36.dp)) {
                                Text("✏️", fontSize = 13.sp)
                            }
                            IconButton(onClick = DeleteAction(model, item), modifier = Modifier.size(36.dp)) {
                                Text("🗑️", fontSize = 13.sp)
                            }
                        }
                    } else {
                        // On another user's list only "fulfilled" can be toggled.
                        TextButton(onClick = ToggleFulfilledAction(model, item)) {
                            // The button label comes from FulfilledButtonText for this item.
                            FulfilledButtonText(item)
                        }
                    }
                }
            }
        }
    }
}
