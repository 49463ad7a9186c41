package me.sync.callerid;

/**
 * A name suggested for a phone number, and whether it was suggested as a spammer (null: not
 * said). Table suggestedName.
 */
public class SuggestedNameEntity {
    public final long id;
    public final String normalizedPhoneNumber;
    public final String suggestedName;
    public final Boolean suggestedAsSpammer;

    public SuggestedNameEntity(long id, String normalizedPhoneNumber, String suggestedName,
                               Boolean suggestedAsSpammer) {
        this.id = id;
        this.normalizedPhoneNumber = normalizedPhoneNumber;
        this.suggestedName = suggestedName;
        this.suggestedAsSpammer = suggestedAsSpammer;
    }
}
