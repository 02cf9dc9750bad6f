/*
 * Holds the budget screen state in one StateFlow and drives it through PagesRepository. load runs
 * on construction and again after every successful save, add or delete, refilling the goal,
 * recurring payments, transactions and vacation settings while leaving form fields as they are.
 * Input handlers only copy text into state. The save and add methods parse that text, return
 * silently on invalid input, and on failure leave state unchanged.
 */
package ru.drarilor.app.ui.budget

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.drarilor.app.data.repository.PagesRepository

/** Бюджет: цель, регулярные платежи, операции и настройка отпуска. */
@HiltViewModel
class BudgetViewModel @Inject constructor(
    private val pages: PagesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(BudgetUiState())
    val state: StateFlow<BudgetUiState> = _state

    init { load() }

    /** Загружает бюджет, затем настройку отпуска. */
    fun load() {
        viewModelScope.launch {
            _state.update { it.copy(loading = true) }
            // Both calls run in sequence inside one runCatching, so if either throws nothing is
            // applied, only loading is cleared and the previous data stays shown. A missing goal
            // yields an empty name and zero amounts, and vacationDate keeps at most its first 10
            // characters.
            runCatching { pages.budget() to pages.budgetVacation() }
                .onSuccess { (b, v) ->
                    _state.update {
                        it.copy(
                            loading = false,
                            goalName = b.goal?.name.orEmpty(),
                            goalAmount = b.goal?.amount ?: 0.0,
                            goalLimit = b.goal?.limit ?: 0.0,
                            recurring = b.recurring,
                            transactions = b.transactions,
                            vacationEnabled = v.enabled,
                            vacationDate = v.vacationDate?.take(10).orEmpty(),
                        )
                    }
                }
                .onFailure { _state.update { s -> s.copy(loading = false) } }
        }
    }

    fun onVacationDateChange(v: String) = _state.update { it.copy(vacationDate = v) }

    fun toggleVacation(enabled: Boolean) = _state.update { it.copy(vacationEnabled = enabled) }

    fun saveVacation() {
        // The state is read before launching, so later edits do not affect this save; a blank date
        // is sent as null.
        val s = _state.value
        viewModelScope.launch {
            runCatching {
                pages.saveBudgetVacation(s.vacationEnabled, s.vacationDate.takeIf { it.isNotBlank() })
            }.onSuccess { load() }
        }
    }

    fun onDescChange(v: String) = _state.update { it.copy(newDesc = v) }
    fun onAmountChange(v: String) = _state.update { it.copy(newAmount = v) }
    fun onTypeChange(v: String) = _state.update { it.copy(newType = v) }
    fun onRecNameChange(v: String) = _state.update { it.copy(newRecName = v) }
    fun onRecAmountChange(v: String) = _state.update { it.copy(newRecAmount = v) }
    fun onRecDayChange(v: String) = _state.update { it.copy(newRecDay = v) }

    fun openGoalEdit() {
        val s = _state.value
        // Amounts are rendered with Double.toString, so 1500 shows as "1500.0" and a zero limit
        // falls back to the saved amount.
        _state.update {
            it.copy(
                showGoalEdit = true,
                editGoalName = s.goalName,
                editGoalAmount = s.goalAmount.toString(),
                // Если лимит не задан — предзаполняем накоплениями.
                editGoalLimit = (if (s.goalLimit > 0) s.goalLimit else s.goalAmount).toString(),
            )
        }
    }

    fun closeGoalEdit() = _state.update { it.copy(showGoalEdit = false) }
    fun onEditGoalName(v: String) = _state.update { it.copy(editGoalName = v) }
    fun onEditGoalAmount(v: String) = _state.update { it.copy(editGoalAmount = v) }
    fun onEditGoalLimit(v: String) = _state.update { it.copy(editGoalLimit = v) }

    fun saveGoal() {
        val name = _state.value.editGoalName.trim()
        // An unparsable amount or a blank name aborts, but an unparsable limit falls back to the
        // amount: amount "200" with limit "" saves limit 200. The dialog closes only on success.
        val amount = _state.value.editGoalAmount.toDoubleOrNull() ?: return
        val limit = _state.value.editGoalLimit.toDoubleOrNull() ?: amount
        if (name.isEmpty()) return
        viewModelScope.launch {
            runCatching { pages.saveBudgetGoal(name, amount, limit) }
                .onSuccess { closeGoalEdit(); load() }
        }
    }

    fun addRecurring() {
        val s = _state.value
        val name = s.newRecName.trim()
        val amount = s.newRecAmount.toDoubleOrNull() ?: return
        // The day is clamped, so "0" becomes 1 and "45" becomes 31; non-numeric text aborts. After
        // success the fields reset, with the day back to "1".
        val day = s.newRecDay.toIntOrNull()?.coerceIn(1, 31) ?: return
        if (name.isEmpty()) return
        viewModelScope.launch {
            runCatching { pages.addBudgetRecurring(name, amount, day) }
                .onSuccess {
                    _state.update { it.copy(newRecName = "", newRecAmount = "", newRecDay = "1") }
                    load()
                }
        }
    }

    fun deleteRecurring(id: Int) {
        viewModelScope.launch { runCatching { pages.deleteBudgetRecurring(id) }.onSuccess { load() } }
    }

    fun addTransaction() {
        val s = _state.value
        val amount = s.newAmount.toDoubleOrNull() ?: return
        // The description is sent untrimmed and newType as is; the type is not cleared on success,
        // so the next transaction reuses it.
        if (s.newDesc.isBlank()) return
        viewModelScope.launch {
            runCatching { pages.addBudgetTx(s.newDesc, amount, s.newType) }
                .onSuccess {
                    _state.update { it.copy(newDesc = "", newAmount = "") }
                    load()
                }
        }
    }

    /**
     * The list is reloaded only when the deletion succeeds; a failed deletion leaves the shown
     * list as it was.
     */
    fun deleteTx(id: Int) {
        viewModelScope.launch { runCatching { pages.deleteBudgetTx(id) }.onSuccess { load() } }
    }
}
