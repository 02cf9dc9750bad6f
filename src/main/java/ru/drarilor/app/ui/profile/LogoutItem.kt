/*
 * Renders a full-width outlined logout button as a lazy list item that calls the view model's
 * logout.
 */
package ru.drarilor.app.ui.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.LogoutItem(viewModel: ProfileViewModel) {
    // Remembering by viewModel keeps the same click lambda across recompositions until another
    // view model is passed.
    OutlinedButton(
        onClick = remember(viewModel) { LogoutReference(viewModel) },
        modifier = Modifier.fillMaxWidth()
    ) { Text("Выйти") }
}
