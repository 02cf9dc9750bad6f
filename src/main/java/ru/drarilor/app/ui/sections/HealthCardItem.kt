/*
 * Renders a health card whose text fields edit caller-owned string states for height, gender and
 * weight. The card holds no copies of these values: each field reads its state and writes every
 * keystroke back through the private helpers below. "Сохранить профиль" sends the current height
 * and gender to viewModel.saveProfile. The row's "+" button sends the weight to
 * viewModel.addWeight and then empties the weight field.
 */
package ru.drarilor.app.ui.sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiPrimaryButton

class HealthCardItem(
    private val viewModel: HealthViewModel,
    private val heightState: MutableState<String>,
    private val genderState: MutableState<String>,
    private val kgState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TatiCard {
            // Gender gets 4 dp of top spacing and the save button 8 dp, so the card's items stack
            // with fixed gaps.
            OutlinedTextField(value = healthHeight(heightState), onValueChange = { newValue: String -> setHealthHeight(heightState, newValue) }, modifier = Modifier.fillMaxWidth(), label = heightLabel)
            OutlinedTextField(value = healthGender(genderState), onValueChange = { newValue: String -> setHealthGender(genderState, newValue) }, modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp), label = genderLabel)
            TatiPrimaryButton(
                text = "Сохранить профиль",
                onClick = remember(viewModel) {
                    {
                        // The lambda is kept across recompositions while viewModel stays the same.
                        // It reads the states when clicked, not when created, so it still saves
                        // the latest text.
                        viewModel.saveProfile(
                            height = healthHeight(heightState),
                            gender = healthGender(genderState)
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
            )
            Row(
                modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f gives the field all width the "+" button leaves, so the button keeps
                // its own size at the end.
                OutlinedTextField(value = healthKg(kgState), onValueChange = { newValue: String -> setHealthKg(kgState, newValue) }, modifier = Modifier.weight(1.0f), label = kgLabel)
                TatiPrimaryButton(
                    text = "+",
                    onClick = remember(viewModel) {
                        {
                            viewModel.addWeight(kg = healthKg(kgState))
                            // This runs after addWeight has read the field. In the other order,
                            // addWeight would get an empty string.
                            setHealthKg(kgState, "")
                        }
                    },
                    modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                )
            }
        }
    }
}

// Field values live in the caller's states; these read and write them.
private fun healthHeight(state: MutableState<String>): String = state.value
private fun setHealthHeight(state: MutableState<String>, value: String) { state.value = value }
private fun healthGender(state: MutableState<String>): String = state.value
private fun setHealthGender(state: MutableState<String>, value: String) { state.value = value }
private fun healthKg(state: MutableState<String>): String = state.value
private fun setHealthKg(state: MutableState<String>, value: String) { state.value = value }

/**
 * Labels are file-level values, so every composition passes the same lambda instances.
 */
private val heightLabel: @Composable () -> Unit = { Text("Рост, см") }
private val genderLabel: @Composable () -> Unit = { Text("Пол") }
private val kgLabel: @Composable () -> Unit = { Text("Вес, кг") }
