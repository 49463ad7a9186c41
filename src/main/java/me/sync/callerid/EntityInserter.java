/*
 * Inserts a single value and reports the outcome as a long.
 */
package me.sync.callerid;

public interface EntityInserter<T> {
    long insert(T v);
}
