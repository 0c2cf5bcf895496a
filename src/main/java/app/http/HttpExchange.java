/*
 * Declares the steps of one HTTP exchange over a connection: sending a request and its body,
 * reading back a response head and its body, and cancelling the exchange.
 */
package app.http;

import httpcore.DirectoryChangeListener;
import httpcore.Response2;
import httpcore.ResponseBuilder;

import java.io.IOException;

import app.task.HttpConnection;

import iostream.ByteSource;
import iostream.ThemeTabHolder;

public interface HttpExchange {
    void flush() throws IOException;

    ThemeTabHolder createRequestSink(DirectoryChangeListener request, long contentLength);

    ResponseBuilder readResponseBuilder(boolean flag) throws IOException;

    void cancel();

    void writeRequest(DirectoryChangeListener request) throws IOException;

    HttpConnection connection();

    void finish() throws IOException;

    long contentLength(Response2 response);

    ByteSource openSource(Response2 response);
}
