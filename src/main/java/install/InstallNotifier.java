/*
 * A public, unsynchronized list typed as Object, so callers cast each listener themselves.
 */
package install;

import java.util.ArrayList;

/** The views told when an app is installed or removed (TaggedDispatcher kind 2 calls each). */
public class InstallNotifier {
    public final ArrayList<Object> listeners = new ArrayList<>();
}
