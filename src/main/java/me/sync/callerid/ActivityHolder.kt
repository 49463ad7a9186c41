package me.sync.callerid

import me.sync.callerid.sdk.CidSetupActivity

/**
 * The setup component's module: the setup activity the component serves.
 */
class ActivityHolder(val activity: CidSetupActivity) : ActivityProvider<CidSetupActivity> {
    override fun provideActivity(): CidSetupActivity = activity
}
