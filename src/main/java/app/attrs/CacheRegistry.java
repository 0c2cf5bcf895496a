/*
 * Holds one process-wide HashMap, created empty at class load and reachable through a static
 * field.
 */
package app.attrs;

import java.util.HashMap;

public abstract class CacheRegistry {
    public static final HashMap cache = new HashMap<>(0);
}
