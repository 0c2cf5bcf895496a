/*
 * Cleaner that empties a List before it returns to a pool; a non-List argument throws
 * ClassCastException.
 */
package pool;

import java.util.List;

public final class ListCleaner implements ObjectCleaner {
    @Override
    public final void reset(Object instance) {
        ((List<?>) instance).clear();
    }
}
