/*
 * Compose login field that wraps a native EditText so the platform autofill service can fill it.
 * The factory builds the view once, setting its autofill hints, input type, IME listener and text
 * watcher. The update block runs on recomposition and pushes the current value and theme colours
 * into that same view. User typing flows from the watcher to onValueChange, and the Compose value
 * flows back through setText. The syncing flag stops that setText from being reported again as
 * input.
 */
package ru.drarilor.app.ui.components

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.doAfterTextChanged

/**
 * Поле ввода на нативном EditText внутри AndroidView: задаёт подсказки автозаполнения
 * ([View.setAutofillHints], [View.IMPORTANT_FOR_AUTOFILL_YES]) и обрабатывает действие IME
 * через [EditText.setOnEditorActionListener].
 */
@Composable
fun AutofillLoginField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    autofillHints: Array<String>,
    modifier: Modifier = Modifier,
    isPassword: Boolean = false,
    imeAction: Int = EditorInfo.IME_ACTION_NEXT,
    onImeAction: (() -> Unit)? = null,
) {
    // Captured by the IME listener, which clears focus when no onImeAction callback is given.
    val focusManager = LocalFocusManager.current
    // Colours become ARGB ints because EditText takes platform colour values. They are reapplied
    // in update so that a theme change reaches the existing view.
    val textColor = MaterialTheme.colorScheme.onSurface.toArgb()
    val hintColor = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()

    // Защита от зацикливания: обновление EditText из Compose не должно эхо-слаться обратно.
    var syncing by remember { mutableStateOf(false) }
    // Актуальное значение для слушателя, созданного один раз в factory.
    val currentValue by rememberUpdatedState(value)

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
    ) {
        AndroidView(
            factory = { context ->
                EditText(context).apply {
                    importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
                    setAutofillHints(*autofillHints)
                    background = null
                    // These values are pixels, as setPadding expects.
                    setPadding(48, 40, 48, 24)
                    textSize = 16f
                    setTextColor(textColor)
                    setHintTextColor(hintColor)
                    hint = label
                    // The password variation masks the characters and marks the field as a
                    // password for autofill. Otherwise the field takes plain text.
                    inputType = if (isPassword) {
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    } else {
                        InputType.TYPE_CLASS_TEXT
                    }
                    // Chooses the action button shown on the keyboard, which defaults to NEXT.
                    this.imeOptions = imeAction
                    // Only GO and DONE are consumed. Returning false for others, such as NEXT,
                    // leaves EditText's default handling in place, which moves focus onward.
                    setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                            if (onImeAction != null) {
                                onImeAction()
                            } else {
                                focusManager.clearFocus()
                            }
                            true
                        } else {
                            false
                        }
                    }
                    doAfterTextChanged {
                        if (!syncing) {
                            val s = it?.toString().orEmpty()
                            // Comparing with the latest value skips reporting text that Compose
                            // already holds.
                            if (s != currentValue) onValueChange(s)
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp),
            update = { view ->
                if (view.text.toString() != value) {
                    // This runs only when the texts differ, so recomposing with an equal value
                    // keeps the cursor where it is. setText notifies the watcher synchronously,
                    // and the flag silences it.
                    syncing = true
                    view.setText(value)
                    // Places the cursor at the end. For example, the value "abc" puts the
                    // selection at 3.
                    view.setSelection(value.length)
                    syncing = false
                }
                view.setTextColor(textColor)
                view.setHintTextColor(hintColor)
            },
        )
    }
}
