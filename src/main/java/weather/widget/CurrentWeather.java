/*
 * Plain holder for current conditions. toString prints temp, code, main and description, always
 * shows the date part as the literal null, and leaves out the time field.
 */
package weather.widget;

public final class CurrentWeather {

    public int time;

    public String temp;
    public String code;
    public String main;
    public String description;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("|date:null|temp:");
        sb.append(this.temp);
        sb.append("|code:");
        sb.append(this.code);
        sb.append("|main:");
        sb.append(this.main);
        sb.append("|des:");
        sb.append(this.description);
        return sb.toString();
    }
}
