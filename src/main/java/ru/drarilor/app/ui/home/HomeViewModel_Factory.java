/*
 * Builds HomeViewModel instances for Dagger: get() resolves a PagesRepository and a
 * ClientLogReporter from the stored providers and passes both to newInstance, which calls the
 * constructor, so every get() yields a new view model.
 */
package ru.drarilor.app.ui.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;
import ru.drarilor.app.logging.ClientLogReporter;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<PagesRepository> pagesProvider;

  private final Provider<ClientLogReporter> logReporterProvider;

  public HomeViewModel_Factory(Provider<PagesRepository> pagesProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    this.pagesProvider = pagesProvider;
    this.logReporterProvider = logReporterProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are read here rather than in the constructor, so each get() receives whatever
    // instance the provider supplies at that moment.
    return newInstance(pagesProvider.get(), logReporterProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<PagesRepository> pagesProvider,
      Provider<ClientLogReporter> logReporterProvider) {
    return new HomeViewModel_Factory(pagesProvider, logReporterProvider);
  }

  public static HomeViewModel newInstance(PagesRepository pages, ClientLogReporter logReporter) {
    return new HomeViewModel(pages, logReporter);
  }
}
