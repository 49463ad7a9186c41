package me.sync.callerid;

/**
 * The caller-ID data fetched from the backend.
 */
public interface RemoteDataSource {
}
