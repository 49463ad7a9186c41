package me.sync.callerid;

import java.util.Collection;

/**
 * Offline caller IDs (table offline_caller_id).
 */
public abstract class CallerDao extends CallerIdBaseDao {

    public abstract void addAll(Collection<OfflineCallerId> callerIds);

    public abstract void clear();

    /**
     * The caller ID with a name stored for the number, or null.
     */
    public abstract OfflineCallerId findByNumber(String number);
}
