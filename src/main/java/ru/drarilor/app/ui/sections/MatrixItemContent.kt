/*
 * Draws a tappable 10 by 10 grid for choosing energy and mood scores from 1 to 10, and saves the
 * chosen pair. The two float states are shared with the caller. Tapping a cell writes both states,
 * and each recomposition reads them back to highlight a cell and print the pair. The button passes
 * the integer parts to the view model.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiPrimaryButton

/**
 * The states hold floats, but only their integer parts are used, so 6.8 selects and saves 6.
 */
internal class MatrixItemContent(
    private val vm: MatrixViewModel,
    private val energy: MutableFloatState,
    private val mood: MutableFloatState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TatiCard(
            content = {
                // Grid: energy rows from 10 down to 1, mood columns from 1 to 10
                Column(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Counting down puts the highest energy in the top row, so energy rises upward
                    // and mood rises to the right.
                    for (es in 10 downTo 1) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            for (ms in 1..10) {
                                // A cell is highlighted only when both truncated values match it,
                                // so a state outside 1 to 10 highlights nothing.
                                val selected = es == energy.floatValue.toInt() && ms == mood.floatValue.toInt()
                                // Unselected cells get darker toward the top right, with alpha (es
                                // + ms) / 20: 0.1 at energy 1 and mood 1, 1.0 at 10 and 10.
                                Box(
                                    modifier = Modifier
                                        .size(28.dp)
                                        .padding(1.dp)
                                        .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primaryContainer.copy(alpha = (es + ms) / 20f))
                                        .clickable {
                                            // Whole numbers keep later toInt reads exact, and
                                            // changing the states redraws the grid and label.
                                            energy.floatValue = es.toFloat()
                                            mood.floatValue = ms.toFloat()
                                        },
                                )
                            }
                        }
                    }
                }
                Text("Энергия: ${energy.floatValue.toInt()}, Настроение: ${mood.floatValue.toInt()}", modifier = Modifier.padding(top = 8.dp))
                TatiPrimaryButton(
                    label = "Сохранить",
                    onClick = {
                        vm.save(energy.floatValue.toInt(), mood.floatValue.toInt())
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                )
            }
        )
    }
}
