/*
 * Supplies a list of Contact objects together with a single number string.
 */
package me.sync.callerid;

import java.util.List;

import me.sync.callerid.contacts.send.Contact;

public interface ContactSource {

    List<Contact> getContacts();

    String getNumber();
}
