package me.sync.admob.common

/**
 * The ads module's name for the tracker of the resumed activity.
 */
typealias ActiveActivity = me.sync.callerid.calls.common.ActiveActivity
