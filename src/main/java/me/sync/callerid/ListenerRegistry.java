/*
 * Holds CallStateCallback listeners in a public HashMap keyed by Integer.
 */
package me.sync.callerid;

import java.util.HashMap;

public final class ListenerRegistry {
    public final HashMap<Integer, CallStateCallback> listeners = new HashMap<>();
}
