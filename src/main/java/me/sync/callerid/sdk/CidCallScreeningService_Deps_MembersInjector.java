/*
 * Sets the delegate field of a CidCallScreeningService.Deps holder to a CallScreeningHandler drawn
 * from a provider. The holder gets this dependency after construction, either through
 * injectMembers or through the static injectDelegate.
 */
package me.sync.callerid.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.sync.callerid.CallScreeningHandler;

public final class CidCallScreeningService_Deps_MembersInjector implements MembersInjector<CidCallScreeningService.Deps> {
  private final Provider<CallScreeningHandler> delegateProvider;

  public CidCallScreeningService_Deps_MembersInjector(
      Provider<CallScreeningHandler> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<CidCallScreeningService.Deps> create(
      Provider<CallScreeningHandler> delegateProvider) {
    return new CidCallScreeningService_Deps_MembersInjector(delegateProvider);
  }

  @Override
  public void injectMembers(CidCallScreeningService.Deps instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  /**
   * Static, so a caller that already holds a CallScreeningHandler can assign it without a
   * provider; it writes the field directly, with no null check.
   */
  public static void injectDelegate(CidCallScreeningService.Deps instance,
      CallScreeningHandler delegate) {
    instance.delegate = delegate;
  }
}
