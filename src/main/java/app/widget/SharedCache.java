/*
 * Holds a single static map shared across the process; the class is abstract, so it is not
 * instantiated directly.
 */
package app.widget;

import java.util.HashMap;

public abstract class SharedCache {
  public static final HashMap cache = new HashMap<>(0);
}
