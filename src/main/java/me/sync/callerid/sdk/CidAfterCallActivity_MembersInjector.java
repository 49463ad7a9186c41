/*
 * Fills the userSettings field of an existing CidAfterCallActivity with a CallerIdSettings taken
 * from a provider, so the activity receives its dependency through field assignment after it is
 * constructed rather than through a constructor.
 */
package me.sync.callerid.sdk;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.sync.callerid.CallerIdSettings;

public final class CidAfterCallActivity_MembersInjector implements MembersInjector<CidAfterCallActivity> {
  private final Provider<CallerIdSettings> userSettingsProvider;

  public CidAfterCallActivity_MembersInjector(Provider<CallerIdSettings> userSettingsProvider) {
    this.userSettingsProvider = userSettingsProvider;
  }

  public static MembersInjector<CidAfterCallActivity> create(
      Provider<CallerIdSettings> userSettingsProvider) {
    return new CidAfterCallActivity_MembersInjector(userSettingsProvider);
  }

  /**
   * Calls get() once per injection, so how long the value lives follows the provider's binding,
   * not this class.
   */
  @Override
  public void injectMembers(CidAfterCallActivity instance) {
    injectUserSettings(instance, userSettingsProvider.get());
  }

  public static void injectUserSettings(CidAfterCallActivity instance,
      CallerIdSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
