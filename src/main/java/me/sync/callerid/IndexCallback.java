package me.sync.callerid;

/**
 * Notifies a listener that an int index was added or removed.
 */
public interface IndexCallback {
   void onIndexAdded(int index);

   void onIndexRemoved(int index);
}
