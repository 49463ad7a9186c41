package me.sync.callerid;

/**
 * The caller-ID data kept on the device.
 */
public interface LocalDataSource {
}
