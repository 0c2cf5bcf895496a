/*
 * Random-access list of WeatherInfo values backed by the segments array, paired with an int
 * directory array that this class stores but never reads; BufferedSource.select takes it as its
 * options argument.
 */
package streams;

import app.wallpaper.util.BaseList;

import java.util.RandomAccess;

public final class ColorPickerCallback
extends BaseList
implements RandomAccess {
    public final int[] directory;
    public final WeatherInfo[] segments;

    public ColorPickerCallback(WeatherInfo[] weatherInfoArray, int[] nArray) {
        this.segments = weatherInfoArray;
        this.directory = nArray;
    }

    @Override
    public final boolean contains(Object object) {
        // Any non-WeatherInfo argument is answered here (false, or -1 in indexOf and lastIndexOf)
        // before the cast, so the BaseList lookups only see WeatherInfo values.
        if (!(object instanceof WeatherInfo)) {
            return false;
        }
        return super.contains((WeatherInfo)object);
    }

    @Override
    public final Object get(int index) {
        // Reads the array directly, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return this.segments[index];
    }

    @Override
    public final int indexOf(Object object) {
        if (!(object instanceof WeatherInfo)) {
            return -1;
        }
        return super.indexOf((WeatherInfo)object);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (!(object instanceof WeatherInfo)) {
            return -1;
        }
        return super.lastIndexOf((WeatherInfo)object);
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }
}
