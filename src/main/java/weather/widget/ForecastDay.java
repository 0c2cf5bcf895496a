/*
 * Plain holder for one forecast day, whose toString always prints date as 0 and text as null.
 */
package weather.widget;

public final class ForecastDay {

    public String code;
    public String high;
    public String low;
    public String day;
    public String icon;

    @Override
    public final String toString() {
        return "|date:0|code:" + this.code + "|text:null|high:" + this.high + "|low:" + this.low + "|day:" + this.day + "|icon:" + this.icon;
    }
}
