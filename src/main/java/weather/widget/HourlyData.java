/*
 * Plain holder for one hour of forecast data.
 */
package weather.widget;

import java.util.Date;

public final class HourlyData {

    /**
     * Seconds since the epoch; toString multiplies by 1000 because Date expects milliseconds, so
     * 60 prints as one minute past the epoch.
     */
    public long dateTime;

    public String code;
    public String icon;
    public String temp;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HourData{code='");
        sb.append(this.code);
        sb.append("', icon='");
        sb.append(this.icon);
        sb.append("', temp='");
        sb.append(this.temp);
        sb.append("', dateTimes='");
        sb.append(new Date(this.dateTime * 1000));
        sb.append("'");
        return sb.toString() + '}';
    }
}
