/*
 * An immutable record of one number's name, picture paths and spam fields; every field is final
 * and set only by the constructor.
 */
package me.sync.callerid;

/**
 * A caller ID kept on the device for offline lookups (table offline_caller_id).
 */
public class OfflineCallerId {
    public final long id;
    public final String name;
    public final String phoneNumber;
    public final String thumbnailPath;
    public final String photoPath;
    public final int reportedAsSpam;
    public final boolean isBigSpammer;

    /**
     * Arguments are taken in field order and are not checked, so null strings are stored as given.
     */
    public OfflineCallerId(long id, String name, String phoneNumber, String thumbnailPath,
                           String photoPath, int reportedAsSpam, boolean isBigSpammer) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.thumbnailPath = thumbnailPath;
        this.photoPath = photoPath;
        this.reportedAsSpam = reportedAsSpam;
        this.isBigSpammer = isBigSpammer;
    }
}
