/*
 * Renders the chat screen from ChatViewModel state: a search card, an optional error banner, a
 * pull-to-refresh message list, a typing line, a connection status label and the input bar. State
 * flows one way, from `model.state` collected as Compose state, and user actions go back to the
 * model through the chat action helpers, each built from the model and, for per-message actions,
 * the message. Two effects share the list scroll position. One follows new messages. The other
 * jumps to a pending target message, then tells the model it was consumed, which lets the
 * following resume.
 */
package ru.drarilor.app.ui.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ru.drarilor.app.data.api.dto.ChatMessageDto
import ru.drarilor.app.ui.components.TatiCard
import ru.drarilor.app.ui.components.TatiErrorBanner
import ru.drarilor.app.ui.theme.TatiColors
import ru.drarilor.app.ui.util.AdaptiveContentWidth

/**
 * The quick-reaction buttons under each bubble, shown in this order; a tap passes the chosen
 * string to the bubble's onReact.
 */
private val reactionEmojis = listOf("👍", "❤️", "😂", "🔥")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(model: ChatViewModel = hiltViewModel()) {
    // The State object itself is kept because the search card content takes it, while `state`
    // below reads its current value for the rest of the screen.
    val stateDelegate = model.state.collectAsState()
    val state by stateDelegate
    val listState = rememberLazyListState()
    // Follow new messages unless a jump to a specific message is pending
    LaunchedEffect(state.messages.size) {
        if (state.messages.isNotEmpty() && state.scrollToMessageId == null) {
            listState.animateScrollToItem(state.messages.lastIndex)
        }
    }
    // Keyed on the target id and the list, so a target not yet loaded is tried again when messages
    // arrive. The target is consumed only after a successful scroll; while it is pending, the
    // follow effect above keeps skipping.
    LaunchedEffect(state.scrollToMessageId, state.messages) {
        val targetId = state.scrollToMessageId ?: return@LaunchedEffect
        val index = state.messages.indexOfFirst { it.id == targetId }
        // indexOfFirst gives -1 while the target is not yet in the list; nothing is consumed then,
        // so the effect runs again on the next list change.
        if (index >= 0) {
            listState.animateScrollToItem(index)
            model.consumedScrollTarget()
        }
    }
    AdaptiveContentWidth {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        TatiCard(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            // The helper returns a content lambda, which is invoked here with the card's own scope
            // as its receiver.
            chatSearchCardContent(model, stateDelegate)(this)
        }
        state.error?.let { TatiErrorBanner(it, chatErrorRetryAction(model), Modifier.padding(horizontal = 12.dp)) }
        // weight(1f) gives the list whatever height the banner, typing line, status row and input
        // bar leave. isRefreshing follows state.loading, so the indicator shows for any load, not
        // only one started by pulling.
        PullToRefreshBox(
            isRefreshing = state.loading,
            onRefresh = chatPullRefreshAction(model),
            modifier = Modifier.weight(1f),
        ) {
            chatMessageList(listState, state, model)
        }
        // Whitespace-only typing text counts as blank and hides the line.
        if (state.typingText.isNotBlank()) {
            Text(
                state.typingText,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp),
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A filled dot with "онлайн" when the socket is connected, otherwise a hollow dot with
            // "опрос" in the muted colour.
            Text(
                if (state.wsConnected) "● онлайн" else "○ опрос",
                color = if (state.wsConnected) TatiColors.green else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = 8.dp,
        ) {
            chatInputContent(model, state)
        }
    }
    }
}

@Composable
private fun ChatBubble(
    dto: ChatMessageDto,
    isEditing: Boolean,
    editDraft: String,
    onEditDraftChange: (String) -> Unit,
    onSaveEdit: () -> Unit,
    onCancelEdit: () -> Unit,
    onReact: (String) -> Unit,
    onDelete: () -> Unit,
    onReply: () -> Unit,
    onEdit: () -> Unit,
) {
    // isMe is nullable; null is treated the same as a message from someone else.
    val isMe = dto.isMe == true
    val bubbleColor = if (isMe) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.surfaceVariant
    val textColor = if (isMe) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurface
    // The small 4dp corner marks the sender's side: bottom-end for own messages, bottom-start for
    // others.
    val shape = RoundedCornerShape(
        topStart = 24.dp,
        topEnd = 24.dp,
        bottomEnd = if (isMe) 4.dp else 24.dp,
        bottomStart = if (isMe) 24.dp else 4.dp,
    )
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = if (isMe) Alignment.End else Alignment.Start,
    ) {
        // Bubbles are capped at 320dp wide, and the column's alignment pushes own bubbles to the
        // end edge.
        Surface(
            modifier = Modifier.widthIn(max = 320.dp),
            shape = shape,
            color = bubbleColor,
            border = if (isMe) null else BorderStroke(1.dp, MaterialTheme.colorScheme.outline),
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                // A null user still takes up an empty label line.
                Text(
                    dto.user.orEmpty(),
                    color = if (isMe) textColor.copy(alpha = 0.7f) else MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall,
                )
                dto.replyTo?.let {
                    Text(
                        "↩ ${it.preview ?: it.message.orEmpty()}",
                        color = textColor.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // While editing, the message text is replaced by a field bound to the shared edit
                // draft, with save and cancel buttons.
                if (isEditing) {
                    OutlinedTextField(
                        value = editDraft,
                        onValueChange = onEditDraftChange,
                        modifier = Modifier.fillMaxWidth(),
                        colors = OutlinedTextFieldDefaults.colors(),
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        TextButton(onClick = onSaveEdit) { saveLabel() }
                        TextButton(onClick = onCancelEdit) { cancelLabel() }
                    }
                } else {
                    Text(dto.message, color = textColor)
                }
                dto.datetime?.let {
                    Text(
                        it,
                        modifier = Modifier.padding(top = 4.dp),
                        color = textColor.copy(alpha = 0.6f),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // Shown only for a non-empty list; reactions 👍×2 and 🔥×1 render as "👍 2  🔥 1",
                // separated by two spaces.
                dto.reactions?.takeIf { it.isNotEmpty() }?.let { reactions ->
                    Text(
                        reactions.joinToString("  ") { "${it.emoji} ${it.count}" },
                        modifier = Modifier.padding(top = 4.dp),
                    )
                }
            }
        }
        // The action row is hidden while editing, so a message cannot be reacted to, deleted or
        // replied to mid-edit.
        if (!isEditing) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                reactionEmojis.forEach { emoji ->
                    TextButton(onClick = { onReact(emoji) }) { Text(emoji) }
                }
                // Edit and delete are offered only on own messages; reply and reactions are
                // offered on every message.
                if (isMe) {
                    TextButton(onClick = onEdit) { editLabel() }
                    TextButton(onClick = onDelete) { deleteLabel() }
                }
                TextButton(onClick = onReply) { replyLabel() }
            }
        }
    }
}

/**
 * The message list. Each bubble gets its actions bound to its own message; the edit ones act on
 * the single message being edited.
 */
@Composable
private fun chatMessageList(listState: LazyListState, state: ChatUiState, model: ChatViewModel) {
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keys come from message ids through chatItemKey. LazyColumn requires keys to be unique,
        // so duplicate ids in the list would make it throw.
        items(
            count = state.messages.size,
            key = { index -> chatItemKey({ it.id }, state.messages, index) },
            contentType = { index -> chatItemContentType(::chatItemDefaultContentType, state.messages, index) },
        ) { index ->
            val msg = state.messages[index]
            ChatBubble(
                dto = msg,
                isEditing = state.editingMessageId == msg.id,
                editDraft = state.editDraft,
                onEditDraftChange = chatEditDraftChangeAction(model),
                onSaveEdit = chatSaveEditAction(model),
                onCancelEdit = chatCancelEditAction(model),
                onReact = chatReactAction(model, msg),
                onDelete = chatDeleteAction(model, msg),
                onReply = chatReplyAction(model, msg),
                onEdit = chatStartEditAction(model, msg),
            )
        }
    }
}

/**
 * Draft field and send button; a pending reply target is named above the field.
 */
@Composable
private fun chatInputContent(model: ChatViewModel, state: ChatUiState) {
    Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        // The reply marker shows only the target id, not that message's text.
        state.replyToId?.let { id ->
            Text(
                "↩ ответ на #$id",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field is controlled: each keystroke goes to onDraftChange, and the text shown is
            // whatever comes back as state.draft.
            OutlinedTextField(
                value = state.draft,
                onValueChange = model::onDraftChange,
                modifier = Modifier.weight(1f),
                placeholder = { Text("Сообщение") },
                shape = RoundedCornerShape(12.dp),
            )
            // send takes no arguments, so the draft and any reply target come from the model's own
            // state.
            IconButton(onClick = model::send) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Отправить", tint = TatiColors.blueActive)
            }
        }
    }
}

/**
 * These label helpers hold the fixed button texts used by the bubble's edit and action rows.
 */
@Composable
private fun saveLabel() = Text("Сохранить")

@Composable
private fun cancelLabel() = Text("Отмена")

@Composable
private fun editLabel() = Text("Изменить")

@Composable
private fun deleteLabel() = Text("Удалить")

@Composable
private fun replyLabel() = Text("Ответить")
