package me.sync.callerid;

/**
 * The call actions a dialer's notification may offer.
 */
public enum NotificationAction {
    ANSWER_INCOMING_CALL,
    REJECT_INCOMING_CALL,
    DISMISS_ACTIVE_CALL,
}
