/*
 * Declares a class with no constructor parameters, members or supertype.
 */
package me.sync.callerid

class ContactCursorParser
