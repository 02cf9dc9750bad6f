/*
 * Turns a per-transaction key function into an index-based one; keys cannot be null.
 */
package ru.drarilor.app.ui.budget

import ru.drarilor.app.data.api.dto.BudgetTxDto

class BudgetItemsKey(
    private val key: (BudgetTxDto) -> Any,
    private val items: List<BudgetTxDto>
) : (Int) -> Any {
        override fun invoke(index: Int): Any {
            return key(items[index])
        }
    }
