/*
 * Single call that closes a service.
 */
package me.sync.callerid;

public interface ServiceCloser {

    void closeService();

}
