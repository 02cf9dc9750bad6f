/*
 * Builds ChatViewModel instances for Dagger: get() pulls a ChatRepository and a ClientLogReporter
 * from the stored providers at call time and passes them to newInstance, which runs the
 * constructor, so each get() yields a new view model.
 */
package ru.drarilor.app.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.ChatRepository;
import ru.drarilor.app.logging.ClientLogReporter;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Holds a provider rather than a repository, so the repository is resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<ChatRepository> repositoryProvider;

  private final Provider<ClientLogReporter> logReporterProvider;

  public ChatViewModel_Factory(Provider<ChatRepository> repositoryProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public ChatViewModel get() {
    return newInstance(repositoryProvider.get(), logReporterProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<ChatRepository> repositoryProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    return new ChatViewModel_Factory(repositoryProvider, logReporterProvider);
  }

  public static ChatViewModel newInstance(ChatRepository repository, ClientLogReporter logReporter) {
    return new ChatViewModel(repository, logReporter);
  }
}
