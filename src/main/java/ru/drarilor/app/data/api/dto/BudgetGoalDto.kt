package ru.drarilor.app.data.api.dto

import kotlinx.serialization.Serializable

// ── Budget models ─────────────────────────────────────────────────────────────

@Serializable
data class BudgetGoalDto(
    val name: String,
    val amount: Double = 0.0,
    val limit: Double = 0.0,
)
