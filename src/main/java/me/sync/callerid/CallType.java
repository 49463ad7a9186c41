package me.sync.callerid;

import java.io.Serializable;

/**
 * Eight call categories, with NONE as the no-call value; enum constants serialize by name.
 */
public enum CallType implements Serializable {
    NONE,
    INCOMING,
    OUTGOING,
    MISSED,
    VOICEMAIL,
    REJECTED,
    BLOCKED,
    ANSWERED_EXTERNALLY,
}
