/*
 * Plain value pair of a title and a route string.
 */
package ru.drarilor.app.ui.more

data class MoreEntry(val title: String, val route: String)
