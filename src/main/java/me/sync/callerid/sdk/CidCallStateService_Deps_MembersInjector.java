/*
 * Assigns a CallStateListener from a provider to the delegate field of a CidCallStateService.Deps
 * holder, giving the holder its dependency after it has been constructed.
 */
package me.sync.callerid.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.sync.callerid.CallStateListener;

public final class CidCallStateService_Deps_MembersInjector implements MembersInjector<CidCallStateService.Deps> {
  private final Provider<CallStateListener> delegateProvider;

  public CidCallStateService_Deps_MembersInjector(Provider<CallStateListener> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<CidCallStateService.Deps> create(
      Provider<CallStateListener> delegateProvider) {
    return new CidCallStateService_Deps_MembersInjector(delegateProvider);
  }

  /**
   * Pulls a fresh value on each call, so injecting twice replaces the delegate with whatever the
   * provider returns the second time.
   */
  @Override
  public void injectMembers(CidCallStateService.Deps instance) {
    injectDelegate(instance, delegateProvider.get());
  }

  public static void injectDelegate(CidCallStateService.Deps instance,
      CallStateListener delegate) {
    instance.delegate = delegate;
  }
}
