/*
 * Holds eight values and a CacheListener together; every field is final and set once, though the
 * values array is kept by reference, not copied.
 */
package data.cache;

import listeners.CacheListener;

public final class CacheEntry {
    public final int size;    public final int[] values;
    public final int n;       public final int flags;
    public final int value_w; public final int grain;
    public final int code;    public final CacheListener listener;

    /**
     * Parameter order differs from field order: n comes before size, and grain comes before
     * value_w and flags.
     */
    public CacheEntry(
        int n,        int size,
        int[] values, int grain,
        int value_w,  int flags,
        int code,     CacheListener listener
    ) {
        this.size     = size;
        this.values   = values;
        this.n        = n;
        this.flags    = flags;
        this.value_w  = value_w;
        this.grain    = grain;
        this.code     = code;
        this.listener = listener;
    }
}
