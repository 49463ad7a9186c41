/*
 * A contact's name and phone number, either of which may be null.
 */
package me.sync.callerid.contacts.send

class Contact(
    val name: String?,
    val phoneNumber: String?,
)
