/*
 * Enforces a timeout on a socket: when the ColorLoadTask timeout machinery calls timedOut, the
 * socket is closed, so blocked reads and writes on it fail. Close failures are logged as warnings
 * through OkioLogger instead of being thrown. newTimeoutException turns an I/O failure into a
 * SocketTimeoutException that keeps the failure as its cause.
 */
package streams;

import app.wallpaper.util.WallpaperUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketTimeout
extends ColorLoadTask {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    public final IOException newTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // A null cause yields a bare "timeout" exception.
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }

    @Override
    public final void timedOut() {
        Level level;
        Exception exception;
        Socket socket = this.socket;
        try {
            socket.close();
            return;
        }
        catch (AssertionError assertionError) {
            // Only AssertionErrors that WallpaperUtils.isGetsockNameFailure accepts are logged and
            // swallowed; any other AssertionError is rethrown.
            if (!WallpaperUtils.isGetsockNameFailure(assertionError)) throw assertionError;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Failed to close timed out socket ");
            stringBuilder.append(socket);
            OkioLogger.LOGGER.log(Level.WARNING, stringBuilder.toString(), assertionError);
            return;
        }
        catch (Exception exception2) {
            // Any other exception falls through to the warning below, so timedOut does not throw
            // it.
            exception = exception2;
        }
        level = Level.WARNING;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Failed to close timed out socket ");
        stringBuilder.append(socket);
        OkioLogger.LOGGER.log(level, stringBuilder.toString(), exception);
    }
}
