/*
 * Produces a bound reference to the given view model's logout method.
 */
package ru.drarilor.app.ui.profile

internal fun LogoutReference(viewModel: ProfileViewModel) = viewModel::logout
