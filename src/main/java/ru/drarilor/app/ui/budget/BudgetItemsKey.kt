package ru.drarilor.app.ui.budget

import kotlin.jvm.internal.Lambda
import ru.drarilor.app.data.api.dto.BudgetTxDto

class BudgetItemsKey(
    private val key: (BudgetTxDto) -> Any,
    private val items: List<BudgetTxDto>
) : Lambda<Any>(1), (Int) -> Any {
        /**
         * Index must lie within items, or items[index] throws.
         */
        override fun invoke(index: Int): Any {
            return key(items[index])
        }
    }
