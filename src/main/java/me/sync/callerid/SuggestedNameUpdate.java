/*
 * Immutable pair of a name and a spammer flag; the row id and the number come from
 * upsertByNumber's lookup.
 */
package me.sync.callerid;

/**
 * The values SuggestedNameDao.upsertByNumber writes for a number.
 */
public final class SuggestedNameUpdate {
    public final String suggestedName;
    /**
     * Null means the spammer status was not given.
     */
    public final Boolean suggestedAsSpammer;

    public SuggestedNameUpdate(String suggestedName, Boolean suggestedAsSpammer) {
        this.suggestedName = suggestedName;
        this.suggestedAsSpammer = suggestedAsSpammer;
    }
}
