/*
 * Passes the Boolean it receives straight to the view model's toggleVacation.
 */
package ru.drarilor.app.ui.budget

class VacationToggleHandler(
    private val viewModel: BudgetViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.toggleVacation(value)
    }
}
