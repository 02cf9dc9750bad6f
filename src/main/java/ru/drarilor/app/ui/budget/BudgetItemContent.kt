/*
 * Draws one budget transaction row for a lazy list: invoke reads the transaction at the given
 * index from items, shows its description above its amount and type, and wires a delete button to
 * the view model's deleteTx with that transaction's id.
 */
package ru.drarilor.app.ui.budget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import ru.drarilor.app.data.api.dto.BudgetTxDto
import ru.drarilor.app.ui.components.TatiListPill

class BudgetItemContent(
    private val items: List<BudgetTxDto>,
    private val viewModel: BudgetViewModel
) {
            @Composable
            operator fun invoke(scope: LazyItemScope, index: Int) {
                // index must lie within the bounds of items, otherwise this lookup throws.
                val dto = items[index]
                ru.drarilor.app.ui.components.TatiListPill {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(dto.description, fontWeight = FontWeight.SemiBold)
                        // With amount 150 and type EXPENSE, this line reads 150 (EXPENSE).
                        Text("${dto.amount} (${dto.type})", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
                    }
                    // dto is captured when the row composes, so a tap deletes the id shown in this
                    // row.
                    IconButton(onClick = { viewModel.deleteTx(dto.id) }) {
                        Icon(Icons.Filled.Delete, contentDescription = "Удалить")
                    }
                }
            }
        }
