/*
 * Picks the Resources object to read preset colour bundles from, once, at construction. It uses
 * the context's own resources when the stub package is this app, and the stub package's otherwise.
 */
package provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/**
 * Gives access to the resources of a stub package (the package that carries the preset colour
 * bundles). For this app's own package, or when the package is not installed, these are the
 * context's own resources.
 */
public class ResourcesProvider {
    public final Context context;
    public final String stubPackageName;
    public final Resources stubResources;

    public ResourcesProvider(Context context, String stubPackageName) {
        this.context = context;
        this.stubPackageName = stubPackageName;
        // The default is set first, so a failed lookup below leaves the app's own resources in
        // place.
        Resources resources = context.getResources();
        if (!context.getPackageName().equals(stubPackageName)) {
            try {
                // Only NameNotFoundException is caught; any other exception propagates out of the
                // constructor.
                resources = context.getPackageManager().getResourcesForApplication(stubPackageName);
            } catch (PackageManager.NameNotFoundException e) {
                // Falls back to the app's own resources.
            }
        }
        this.stubResources = resources;
    }
}
