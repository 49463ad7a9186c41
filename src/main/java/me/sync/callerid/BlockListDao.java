package me.sync.callerid;

/**
 * Blocked numbers (table blockList), keyed by the normalized number.
 */
public interface BlockListDao {

    boolean isBlocked(String normalizedPhoneNumber);

    long insert(String normalizedPhoneNumber);

    /**
     * Returns how many rows were deleted.
     */
    int delete(String normalizedPhoneNumber);
}
