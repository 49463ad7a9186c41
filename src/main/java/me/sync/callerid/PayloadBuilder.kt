/*
 * Declares an empty class with no properties or methods.
 */
package me.sync.callerid

class PayloadBuilder
