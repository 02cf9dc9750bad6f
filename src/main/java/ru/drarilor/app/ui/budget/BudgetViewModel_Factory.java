/*
 * Creates BudgetViewModel around a PagesRepository. It resolves the repository provider on each
 * get() call and passes the result to the constructor.
 */
package ru.drarilor.app.ui.budget;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.drarilor.app.data.repository.PagesRepository;

public final class BudgetViewModel_Factory implements Factory<BudgetViewModel> {
  private final Provider<PagesRepository> pagesProvider;

  public BudgetViewModel_Factory(Provider<PagesRepository> pagesProvider) {
    this.pagesProvider = pagesProvider;
  }

  @Override
  public BudgetViewModel get() {
    return newInstance(pagesProvider.get());
  }

  public static BudgetViewModel_Factory create(Provider<PagesRepository> pagesProvider) {
    return new BudgetViewModel_Factory(pagesProvider);
  }

  /**
   * Callers that already hold a repository can build the view model here directly.
   */
  public static BudgetViewModel newInstance(PagesRepository pages) {
    return new BudgetViewModel(pages);
  }
}
