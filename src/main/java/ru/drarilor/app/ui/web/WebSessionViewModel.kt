package ru.drarilor.app.ui.web

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.drarilor.app.data.session.SessionStore

/** Exposes the session store so WebView screens can pass the stored customer guid to the site. */
@HiltViewModel
class WebSessionViewModel @Inject constructor(val sessionStore: SessionStore) : ViewModel()
