package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

/** Новая запись био-календаря: дата, заметка и время. */
@Serializable
data class PoopAddRequest(
    val date: String,
    val note: String,
    val time: String,
)
