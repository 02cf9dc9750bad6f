/*
 * Immutable header data: empty username and no avatar until a profile loads.
 */
package ru.drarilor.app.ui.main

data class MainHeaderState(val username: String = "", val avatar: String? = null)
