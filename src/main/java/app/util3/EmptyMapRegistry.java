/*
 * Holds one shared HashMap, created empty with capacity 0, as a static field.
 */
package app.util3;

import java.util.HashMap;

public abstract class EmptyMapRegistry {
    public static final HashMap registry = new HashMap(0);
}
