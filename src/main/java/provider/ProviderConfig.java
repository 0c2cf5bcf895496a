/*
 * Resolves a content provider by reading an authority from the meta-data of this package's own
 * home activity and then asking PackageManager for that provider. All lookups happen once, in the
 * constructor; buildContentUri only formats URIs against the stored authority.
 */
package provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The launcher's settings provider, found through the meta-data that the home activity carries
 * under the given key. provider stays null when no home activity names one.
 */
public class ProviderConfig {
    public final Context context;
    public final ProviderInfo provider;

    public ProviderConfig(Context context, String metadataKey) {
        this.context = context;
        PackageManager pm = context.getPackageManager();
        // setPackage limits the match to this app's own home activity rather than the device's
        // default launcher.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName());
        ResolveInfo info = pm.resolveActivity(home, PackageManager.GET_META_DATA);
        // Any missing link, such as no resolved activity or no meta-data, yields null instead of
        // throwing.
        Bundle meta = info == null || info.activityInfo == null ? null : info.activityInfo.metaData;
        String authority = meta == null ? null : meta.getString(metadataKey);
        // An empty or absent authority skips the lookup; resolveContentProvider can itself return
        // null when nothing is registered under it.
        this.provider = TextUtils.isEmpty(authority) ? null : pm.resolveContentProvider(authority, 0);
    }

    /** content://authority/path of the provider; the provider must be there. */
    public Uri buildContentUri(String path) {
        // Throws NullPointerException when provider is null.
        return new Uri.Builder().scheme("content").authority(provider.authority).appendPath(path).build();
    }
}
