package ru.drarilor.app.ui.login

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.ui.components.AutofillLoginField

/** Вход: логин, пароль, «запомнить меня». После успешного входа вызывает [onLoggedIn]. */
@Composable
fun LoginScreen(
    onLoggedIn: () -> Unit,
    model: LoginViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()

    LaunchedEffect(state.loggedIn) {
        if (state.loggedIn) onLoggedIn()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Tati", style = MaterialTheme.typography.headlineLarge, color = MaterialTheme.colorScheme.primary)
        Text(
            "Вход в аккаунт",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
        )
        AutofillLoginField(
            value = state.username,
            onValueChange = model::onUsernameChange,
            label = "Логин",
            autofillHints = arrayOf(View.AUTOFILL_HINT_USERNAME),
            imeAction = EditorInfo.IME_ACTION_NEXT,
        )
        AutofillLoginField(
            value = state.password,
            onValueChange = model::onPasswordChange,
            label = "Пароль",
            autofillHints = arrayOf(View.AUTOFILL_HINT_PASSWORD),
            modifier = Modifier.padding(top = 12.dp),
            isPassword = true,
            imeAction = EditorInfo.IME_ACTION_DONE,
            onImeAction = model::login,
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked = state.remember, onCheckedChange = model::onRememberChange)
            Text("Запомнить меня")
        }
        state.error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(top = 4.dp))
        }
        // Disabled while a request runs, so repeated taps do not start a second login.
        Button(
            onClick = model::login,
            enabled = !state.loading,
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        ) {
            if (state.loading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text("Войти")
            }
        }
    }
}
