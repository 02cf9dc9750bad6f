package ru.drarilor.app.ui.budget

import ru.drarilor.app.data.api.dto.BudgetTxDto

// Default content type for lazy list items: none.
object BudgetItemsNullContentType : (BudgetTxDto?) -> Nothing? {
        /**
         * Every item gets null, so all rows share one content type.
         */
        override fun invoke(item: BudgetTxDto?): Nothing? {
            return null
        }
    }
