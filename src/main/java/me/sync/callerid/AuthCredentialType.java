/*
 * Kinds of authentication credential: an auth code, an ID token or a Google token.
 */
package me.sync.callerid;

public enum AuthCredentialType {
    AuthCode,
    IdToken,
    GoogleToken,
}
