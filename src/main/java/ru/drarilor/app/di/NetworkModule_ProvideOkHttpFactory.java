/*
 * Supplies the OkHttpClient binding by delegating to NetworkModule.INSTANCE.provideOkHttp. It
 * passes in a CookieJar, an AuthInterceptor and an UnauthorizedInterceptor pulled from providers.
 * The result goes through a null check, so a module method that returns null fails here with an
 * exception instead of injecting null into dependants.
 */
package ru.drarilor.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpFactory implements Factory<OkHttpClient> {
  private final Provider<CookieJar> cookieJarProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

  public NetworkModule_ProvideOkHttpFactory(Provider<CookieJar> cookieJarProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    this.cookieJarProvider = cookieJarProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.unauthorizedInterceptorProvider = unauthorizedInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All three dependencies are resolved in parameter order on every call, before the module
    // method runs.
    return provideOkHttp(cookieJarProvider.get(), authInterceptorProvider.get(), unauthorizedInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpFactory create(Provider<CookieJar> cookieJarProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpFactory(cookieJarProvider, authInterceptorProvider, unauthorizedInterceptorProvider);
  }

  public static OkHttpClient provideOkHttp(CookieJar cookieJar, AuthInterceptor authInterceptor,
      UnauthorizedInterceptor unauthorizedInterceptor) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, and
    // otherwise returns the same client unchanged.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttp(cookieJar, authInterceptor, unauthorizedInterceptor));
  }
}
