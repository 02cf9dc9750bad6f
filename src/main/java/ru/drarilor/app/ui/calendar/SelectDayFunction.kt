/*
 * Callable that passes each day number to the bound view model's selectDay.
 */
package ru.drarilor.app.ui.calendar

private class SelectDayFunction(
    private val viewModel: CalendarViewModel,
) : Function1<Int, Unit> {
    override fun invoke(day: Int) {
        viewModel.selectDay(day)
    }
}
