package ru.drarilor.app.ui.budget

import kotlin.jvm.internal.Lambda
import ru.drarilor.app.data.api.dto.BudgetTxDto

// Default content type for lazy list items: none.
object BudgetItemsNullContentType : Lambda<Nothing?>(1), (BudgetTxDto?) -> Nothing? {
        /**
         * Every item gets null, so all rows share one content type.
         */
        override fun invoke(item: BudgetTxDto?): Nothing? {
            return null
        }
    }
