package ru.drarilor.app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Основная кнопка. Надпись — [text]; [label] — её второе имя (часть экранов передаёт надпись
 * под ним), по умолчанию равно [text].
 */
@Composable
fun TatiPrimaryButton(
    text: String = "",
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String = text,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = RoundedCornerShape(14.dp)) {
        Text(label, fontWeight = FontWeight.SemiBold)
    }
}

/** Второстепенная кнопка с контуром. */
@Composable
fun TatiOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled, shape = RoundedCornerShape(14.dp)) {
        Text(text)
    }
}
