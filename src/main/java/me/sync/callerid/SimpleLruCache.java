/*
 * Wraps an androidx LruCache sized to 100. With the default entry size of one, it holds 100
 * entries before evicting the least recently used.
 */
package me.sync.callerid;

import androidx.collection.LruCache;

public final class SimpleLruCache<K, V> {
   public final int maxSize;
   public final LruCache<K, V> cache;

   public SimpleLruCache() {
      this.maxSize = 100;
      this.cache = new LruCache<>(this.maxSize);
   }

   /**
    * Equality and hashing look only at maxSize, which the constructor always sets to 100. Any two
    * instances therefore compare equal regardless of cache contents.
    */
   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof SimpleLruCache)) {
         return false;
      }
      SimpleLruCache<?, ?> other = (SimpleLruCache<?, ?>) o;
      return this.maxSize == other.maxSize;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.maxSize);
   }

   @Override
   public final String toString() {
      return "SimpleLruCache(maxSize=" + this.maxSize + ")";
   }
}
