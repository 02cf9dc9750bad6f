/*
 * Wraps the view model's saveVacation as a no-argument function value.
 */
package ru.drarilor.app.ui.budget

class SaveVacationHandler(
    private val viewModel: BudgetViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.saveVacation()
    }
}
