package me.sync.callerid;

/**
 * Caller IDs the backend returned, cached by number (table cachedCallerId).
 */
public interface CacheDao {

    long insert(CachedCallerIdEntity entity);

    /**
     * Keeps the count most recently fetched rows and deletes the rest.
     */
    void keepNewest(int count);
}
