/*
 * Least-recently-used cache that keeps a running total of entry sizes and evicts the least
 * recently accessed entries once the total passes maxSize. Subclasses supply per-entry sizes
 * through sizeOf and previousSizeOf, can build missing values in create, and are told of removals
 * in entryRemoved, which runs outside the lock. Hit, miss, put and create counts are kept for
 * toString.
 */
package com.obvotra.components.image.cache;

import com.obvotra.components.favorites.AppLog;

import java.util.LinkedHashMap;
import java.util.Locale;

class LruCache {
	private final LinkedHashMap map;

	private int size;
	private int maxSize;

	private int putCount;
	private int createCount;
	private int hitCount;
	private int missCount;

	public LruCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.maxSize = maxSize;
		// The true access-order flag makes iteration run from least to most recently used, and
		// trimToSize relies on that order to pick its victim.
		this.map = new LinkedHashMap(20, 0.75F, true);
	}

	public final Object get(Object key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		synchronized (this) {
			Object mapValue = this.map.get(key);
			if (mapValue != null) {
				this.hitCount += 1;
				return mapValue;
			}
			this.missCount += 1;
		}
		// create runs unlocked, so another thread may store the key in the meantime; that value
		// then wins, and the created one is reported as removed.
		Object createdValue = create(key);
		if (createdValue == null) {
			return null;
		}
		Object previousValue;
		synchronized (this) {
			this.createCount += 1;
			previousValue = this.map.put(key, createdValue);
			if (previousValue != null) {
				this.map.put(key, previousValue);
			} else {
				this.size += safeSizeOf(key, createdValue);
			}
		}
		if (previousValue != null) {
			entryRemoved(false, key, createdValue, previousValue);
			return previousValue;
		}

		trimToSize(this.maxSize);
		return createdValue;
	}
	public final Object put(Object key, Object value) {
		if ((key == null) || (value == null)) {
			throw new NullPointerException("key == null || value == null");
		}
		Object previous;
		synchronized (this) {
			this.putCount +=1;
			this.size += safeSizeOf(key, value);
			previous = this.map.put(key, value);
			if (previous != null) {
				// Re-putting an equal value, as a refreshed entry does, subtracts its previous
				// size instead, so only the change counts: an entry growing from 100 to 150 adds
				// 150 and subtracts 100, a net of +50.
				if (previous.equals(value)){
					this.size -= safeSizeOfPrevious(key, previous);
				}
				else{
					this.size -= safeSizeOf(key, previous);
				}
			}
		}
		if (previous != null) {
			entryRemoved(false, key, previous, value);
		}
        AppLog.logDebug("LRUCache", "Cache size " + this.size);
		trimToSize(this.maxSize);
		return previous;
	}

	/** Evicts the least recently used entries until the total size is at most maxSize. */
	void trimToSize(int maxSize) {
		while (true) {
			Object key;
			Object value;
			synchronized (this) {
				if (this.size <= maxSize || this.map.isEmpty()) {
					break;
				}
				// The first entry in access order is the least recently used one.
				java.util.Map.Entry toEvict = (java.util.Map.Entry) this.map.entrySet().iterator().next();
				key = toEvict.getKey();
				value = toEvict.getValue();
				this.map.remove(key);
				this.size -= safeSizeOf(key, value);
			}
			entryRemoved(true, key, value, null);
		}
	}

	protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {}

	/**
	 * The default returns null, so get returns null on a miss unless a subclass overrides this.
	 */
	protected Object create(Object key) {return null;}

	private int safeSizeOf(Object key, Object value) {
		int result = sizeOf(key, value);
		if (result < 0) {
			throw new IllegalStateException("Negative size: " + key + "=" + value);
		}
		return result;
	}

	private int safeSizeOfPrevious(Object key, Object value) {
		int result = previousSizeOf(key, value);
		if (result < 0) {
			throw new IllegalStateException("Negative previous size: " + key + "=" + value);
		}
		return result;
	}

	protected int sizeOf(Object key, Object value) {
		return 1;
	}

	protected int previousSizeOf(Object key, Object value) {
		return 1;
	}

	public final synchronized int getSize() {
		return this.size;
	}

	public final synchronized int getMaxSize() {
		return this.maxSize;
	}

	@Override
	public final synchronized String toString() {
		int accesses = this.hitCount + this.missCount;
		// Integer division: 3 hits and 1 miss give 75.
		int hitPercent = accesses != 0 ? 100 * this.hitCount / accesses : 0;
		return String.format(Locale.US,
				"LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
				this.maxSize, this.hitCount, this.missCount, hitPercent);
	}

}
