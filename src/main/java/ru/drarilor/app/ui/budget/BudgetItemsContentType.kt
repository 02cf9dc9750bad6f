/*
 * Turns a per-transaction content-type function into an index-based one by looking up items[index]
 * first.
 */
package ru.drarilor.app.ui.budget

import ru.drarilor.app.data.api.dto.BudgetTxDto

class BudgetItemsContentType(
    private val contentType: (BudgetTxDto) -> Any?,
    private val items: List<BudgetTxDto>
) : (Int) -> Any? {
        override fun invoke(index: Int): Any? {
            return contentType(items[index])
        }
    }
