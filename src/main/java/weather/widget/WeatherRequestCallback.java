/*
 * Receives the outcome of a WeatherFetchTask; each finished task calls at most one of these
 * methods.
 */
package weather.widget;

public interface WeatherRequestCallback {
    void asyncRequestError(Exception exception);

    void asyncRequestSuccess(String result, int requestType);
}
