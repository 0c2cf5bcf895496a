package app.util3;

import app.coroutine.value.Lazy2;
import app.factory.LazyFactory;
import app.image.IconShapePrefs;

public abstract class LazyHolder {
    /**
     * One shared instance per process, created with LazyFactory(1) when this class initialises.
     */
    public static final Lazy2 lazyInstance = IconShapePrefs.lazy(new LazyFactory(1));
}
