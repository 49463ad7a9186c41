/*
 * Receives ContactInfo values one at a time.
 */
package me.sync.callerid;

public interface DataSink {

    void accept(ContactInfo contactInfo);
}
