/*
 * Shared, stateless one-argument function that passes its argument to LockerLogger.log and always
 * returns null.
 */
package cache;

import app.callback.OneArgFunction;

import com.torrovex.launcher.locker.LockerLogger;

public final class LockerCallback implements OneArgFunction {

    public static final LockerCallback INSTANCE = new LockerCallback();

    @Override
    public final Object invoke(Object p1) {
        LockerLogger.log(p1);
        return null;
    }
}
