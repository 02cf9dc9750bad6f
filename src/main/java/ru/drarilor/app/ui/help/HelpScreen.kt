/*
 * Renders a help page with an onboarding hint card and a support-request form driven by
 * HelpUiState from HelpViewModel. The screen only reads the state and forwards edits and the send
 * tap to the model. Every visible change, such as typed text, the sending label or the result
 * messages, therefore appears only after the model emits new state.
 */
package ru.drarilor.app.ui.help

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.components.HintTarget
import ru.drarilor.app.ui.components.OnboardingHint
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiOnboardingCard
import ru.drarilor.app.ui.components.TatiPageScaffold
import ru.drarilor.app.ui.components.TatiPrimaryButton
import ru.drarilor.app.ui.components.TatiSectionTitle

@Composable
fun HelpScreen(model: HelpViewModel = hiltViewModel()) {
    // Collecting as state recomposes the screen each time the model emits a new HelpUiState.
    val state by model.state.collectAsState()

    TatiPageScaffold("Справка", "поддержка") {
        item {
            // A fixed message with three hints, one each for the Plan, Tags and Reminders targets.
            TatiOnboardingCard(
                message = "Могу подсказать, куда нажать. Для продакшена подключим внутренний помощник и связь с поддержкой здесь же.",
                hints = listOf(
                    OnboardingHint("План", HintTarget.Plan),
                    OnboardingHint("Теги", HintTarget.Tags),
                    OnboardingHint("Напоминания", HintTarget.Reminders),
                ),
            )
        }
        item {
            TatiCard {
                TatiSectionTitle("Обращение в поддержку")
                // The field shows state.message and passes each edit to onMessageChange, so the
                // typed text appears only once the model puts it into the state.
                OutlinedTextField(
                    state.message, model::onMessageChange,
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                    label = { Text("Опишите вопрос") },
                    minLines = 4,
                )
                // The success note and the error line are separate checks, so both show at once if
                // the state holds both.
                if (state.sent) Text("Отправлено, спасибо!", color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(top = 8.dp))
                // Nothing is drawn while error is null.
                state.error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 4.dp)) }
                // While sending is true the button is disabled and shows the sending label, so
                // taps cannot call send again until the state changes.
                TatiPrimaryButton(
                    if (state.sending) "Отправка…" else "Отправить",
                    onClick = model::send,
                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                    enabled = !state.sending,
                )
            }
        }
    }
}
