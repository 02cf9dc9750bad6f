/*
 * Shows the profile screen as one scrolling column in a fixed order: header, update banner,
 * profile info, security, the edit form, the wall posts and then logout. The constructor captures
 * the state holders, view models, context and image-picker launcher, and each item gets only the
 * pieces it needs.
 */
package ru.drarilor.app.ui.profile

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.update.UpdateViewModel
import ru.drarilor.app.update.UpdateState

internal class ProfileScreenContent(
    private val state: State<ProfileUiState>,
    private val base: String,
    private val updateState: State<UpdateState>,
    private val updateViewModel: UpdateViewModel,
    private val context: Context,
    private val viewModel: ProfileViewModel,
    private val imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) {
    @Composable
    operator fun invoke(contentScope: BoxScope) {
        // Only visible items are composed; 16dp padding surrounds the list and 12dp separates
        // items.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { profileHeader(state, base) }
            item { profileUpdateBanner(updateViewModel, context, updateState) }
            item { profileInfo(viewModel, state) }
            item { ProfileScreenSecurityItem(viewModel, state) }
            item { ProfileFormItem(viewModel, state, imagePicker) }
            // Wall posts are keyed by their id
            val wallPosts = state.value.wallPosts
            // Reading state.value here recomposes the posts when they change; post ids must be
            // unique, because a LazyColumn throws on duplicate keys.
            items(
                wallPosts,
                key = { it.id },
            ) { post ->
                TatiCard { PostBodyContent(post, base) }
            }
            // Logout comes after every post, so it sits at the very end.
            item { LogoutItem(viewModel) }
        }
    }
}
