/*
 * Two class-wide Lazy values made by IconShapePrefs.createLazy when the class is initialized, one
 * from a LazyFactory(2) and one from a b0_2(2).
 */
package cache;

import kotlin.Lazy;

import com.ironsource.mediationsdk.b0_2;

import loader.LazyFactory;

import app.image.IconShapePrefs;

public abstract class LazyHolder {

    public final static Lazy primary = IconShapePrefs.createLazy(new LazyFactory(2));

    public final static Lazy secondary = IconShapePrefs.createLazy(new b0_2(2));
}
