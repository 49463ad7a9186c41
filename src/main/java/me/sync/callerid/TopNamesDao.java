package me.sync.callerid;

/**
 * Top names per number (table topName).
 */
public interface TopNamesDao {
}
