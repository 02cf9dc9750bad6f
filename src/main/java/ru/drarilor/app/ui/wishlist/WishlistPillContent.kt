/*
 * Fills one wishlist row with a completion checkbox, then a column with the name, an optional cost
 * and a fulfilled badge, then trailing action buttons. The checkbox and delete button pass the
 * item id to the view model. The fulfil toggle appears only when stateDelegate shows another
 * user's board. A share button is added only for a non-blank url, which goes to OpenUrlAction with
 * the context. Reading stateDelegate.value here means a change to the UI state can recompose this
 * row.
 */
package ru.drarilor.app.ui.wishlist

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.drarilor.app.data.api.dto.WishlistItemDto
import ru.drarilor.app.ui.components.TatiStatusBadge

@Composable
internal fun RowScope.WishlistPillContent(
    item: WishlistItemDto,
    viewModel: WishlistViewModel,
    stateDelegate: State<WishlistUiState>,
    context: Context
) {
    // A null viewingUser means the user is looking at their own board, so the fulfil button is
    // hidden.
    val isOwnBoard: Boolean = stateDelegate.value.viewingUser == null

    // Checkbox: filled when completed; toggling updates the item.
    val onCheckedChange: (Boolean) -> Unit = { newValue: Boolean ->
        viewModel.toggleComplete(item.id, newValue)
    }
    Checkbox(item.completed, onCheckedChange)
    // weight(1.0f) gives the text column the width left in the row, which pushes the buttons to
    // the end.
    Column(modifier = Modifier.weight(1.0f).padding(horizontal = 8.dp)) {
        Text(text = item.name, fontWeight = FontWeight.SemiBold)
        val cost: String? = item.cost
        if (cost != null) {
            Text(text = cost, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // fulfilledByMe is nullable, and null counts as not fulfilled, the same as false.
        if (item.fulfilledByMe == true) {
            TatiStatusBadge("Исполнено")
        }
    }
    if (!isOwnBoard) {
        val onToggleFulfilled: () -> Unit = {
            viewModel.toggleFulfilled(item.id)
        }
        TextButton(onClick = onToggleFulfilled) {
            // The label switches on the same fulfilledByMe check as the badge, so the button and
            // badge stay in step.
            Text(if (item.fulfilledByMe == true) "Отменить" else "Исполню")
        }
    }
    // Blank links are treated as absent.
    var link: String? = item.url
    if (link.isNullOrBlank()) {
        link = null
    }
    // For example, a url made only of spaces was set to null above, so no share button is shown.
    if (link != null) {
        val onOpenUrl: () -> Unit = OpenUrlAction(context, link)
        IconButton(onClick = onOpenUrl) {
            Icon(Icons.Default.Share, contentDescription = null)
        }
    }
    val onDelete: () -> Unit = {
        viewModel.delete(item.id)
    }
    // Delete is shown on every row, whether or not the board is the user's own.
    IconButton(onClick = onDelete) {
        Icon(Icons.Default.Delete, contentDescription = null)
    }
}
