/*
 * Forwards each date string unchanged to onVacationDateChange as a (String) -> Unit.
 */
package ru.drarilor.app.ui.budget

class VacationDateHandler(
    private val viewModel: BudgetViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onVacationDateChange(value)
    }
}
