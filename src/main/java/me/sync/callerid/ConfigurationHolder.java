package me.sync.callerid;

/**
 * A role of the setup controller that declares no members of its own.
 */
public interface ConfigurationHolder {
}
