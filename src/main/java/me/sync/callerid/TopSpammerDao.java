package me.sync.callerid;

/**
 * Known top spammers (table topSpammer), keyed by the normalized number.
 */
public interface TopSpammerDao {

    boolean isTopSpammer(String normalizedPhoneNumber);
}
