/*
 * Closed set of five tabs, each object carrying a fixed route string and a Russian label.
 */
package ru.drarilor.app.ui.main

sealed class MainTab(val route: String, val label: String) {
    data object Home : MainTab("home", "Главная")
    data object Chat : MainTab("chat", "Чат")
    data object Tasks : MainTab("tasks", "Задачи")
    data object Calendar : MainTab("calendar", "Календарь")
    data object More : MainTab("more_menu", "Ещё")
}
