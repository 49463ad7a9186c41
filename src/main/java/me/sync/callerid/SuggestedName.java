package me.sync.callerid;

/**
 * A suggested name as SuggestedNameDao hands it out; stored through SuggestedNameInsertionAdapter.
 */
public class SuggestedName extends SuggestedNameEntity {

    public SuggestedName(long id, String normalizedPhoneNumber, String suggestedName,
                         Boolean suggestedAsSpammer) {
        super(id, normalizedPhoneNumber, suggestedName, suggestedAsSpammer);
    }
}
