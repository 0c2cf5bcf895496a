/*
 * Fetches text off the UI thread and hands the outcome to a weakly held callback. doInBackground
 * returns either the fetched string or the exception instead of throwing. onPostExecute runs on
 * the main thread and turns that result into asyncRequestSuccess or asyncRequestError. When
 * requestType is 102, the address goes to fetchWeatherPage, and the text is checked with
 * WeatherParser and logged as an event before the callback runs. Any other type goes through
 * fetchUrlText with no parsing.
 */
package weather.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;

import com.welrovan.util.ResultUtils;

import weather.WeatherInfo;

import app.wallpaper.util.WallpaperUtils;

import app.feedback.AppUtils;

public final class WeatherFetchTask extends AsyncTask {
    /**
     * Held weakly so a pending request does not keep the callback alive; a cleared or unset
     * reference drops the result silently.
     */
    public WeakReference callbackRef;
    /**
     * Starts at -1, so the generic URL branch is used unless the field is set.
     */
    public int requestType = -1;

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        String address = ((String[]) params)[0];
        try {
            if (this.requestType != 102) {
                // The URL constructor rejects a malformed address with an IOException subclass,
                // which is caught below and returned.
                URL url = new URL(address);
                try {
                    return WallpaperUtils.fetchUrlText(new Bundle(), url.toString());
                } catch (Exception e) {
                    return e;
                }
            }
            try {
                return ResultUtils.fetchWeatherPage(address);
            } catch (Exception e) {
                return e;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return e;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        if (this.callbackRef == null || this.callbackRef.get() == null) {
            return;
        }
        int type = this.requestType;
        if (type != 102) {
            // For generic requests, a result that is neither a String nor an exception, such as
            // null, produces no callback.
            if (result instanceof String) {
                ((WeatherRequestCallback) this.callbackRef.get()).asyncRequestSuccess((String) result, type);
                return;
            } else {
                if (result instanceof Exception) {
                    ((WeatherRequestCallback) this.callbackRef.get()).asyncRequestError(new Exception("Unable to retrieve web page. URL may be invalid."));
                    return;
                }
                return;
            }
        }
        try {
            WeatherInfo info = (result instanceof String) ? parser.WeatherParser.parse((String) result) : null;
            // Reports an error when the fetch gave no string, or when parsing gave a page with
            // null content; a null parse result still counts as success.
            if (!(result instanceof String) || (info != null && info.getPage().content == null)) {
                    if (this.callbackRef.get() instanceof Context) {
                        AppUtils.reportEventWithType((Context) this.callbackRef.get(), "weather_req_yahoo_p", "fail");
                    }
                    ((WeatherRequestCallback) this.callbackRef.get()).asyncRequestError(new Exception("Unable to retrieve web page. URL may be invalid."));
                    return;
            }
            // The event reporter is called only when the callback is also a Context.
            if (this.callbackRef.get() instanceof Context) {
                AppUtils.reportEventWithType((Context) this.callbackRef.get(), "weather_req_yahoo_p", "suc");
            }
            ((WeatherRequestCallback) this.callbackRef.get()).asyncRequestSuccess((String) result, this.requestType);
        } catch (Exception e) {
            ((WeatherRequestCallback) this.callbackRef.get()).asyncRequestError(e);
        }
    }
}
