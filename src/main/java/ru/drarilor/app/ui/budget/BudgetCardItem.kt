package ru.drarilor.app.ui.budget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiCard

class BudgetCardItem(
    private val viewModel: BudgetViewModel,
    private val state: State<ru.drarilor.app.ui.budget.BudgetUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val vm = viewModel
        val st = state
        ru.drarilor.app.ui.components.TatiCard {
            Text("Расчёты v3 за ${st.value.month}", fontWeight = FontWeight.Bold)

            // While loading, the spinner replaces the whole result, even if an earlier budget is
            // still in state.
            if (st.value.cardLoading) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }
            } else {
                val b = st.value.budget
                // A null budget when not loading shows a placeholder instead of the totals.
                if (b == null) {
                    Text("Нет данных", color = ru.drarilor.app.ui.theme.TatiColors.fgMuted)
                } else {
                    Text(b.message, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(8.dp))
                    // Colour follows isExceeded alone, not a comparison of total with limit.
                    Text(
                        "Всего: ${b.totalAmount}\nЛимит: ${b.limitAmount}\nПревышение: ${b.exceededAmount}",
                        color = if (b.isExceeded) ru.drarilor.app.ui.theme.TatiColors.Bad else ru.drarilor.app.ui.theme.TatiColors.Ok,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The button stays visible and enabled while loading, so loadBudget can be called
            // again before the first load ends.
            OutlinedButton(onClick = vm::loadBudget, modifier = Modifier.fillMaxWidth()) {
                Text("Пересчитать (v3)")
            }
        }
    }
}
