/*
 * load must run first, because it sets the Resources that parse and open use; calling parse before
 * load throws a NullPointerException. parse reads both XML files through open and builds new
 * collections. It assigns them to the public fields only at the end, so a parse that throws leaves
 * the earlier results in place. open prefers a compiled res/xml resource and otherwise streams the
 * raw asset through a new pull parser; a file found in neither place yields no entries.
 */
package iconselect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads an installed icon pack: its drawable list (drawable.xml, categories as "<>title" entries)
 * and its app filter (appfilter.xml, component string to drawable name). The pack's XML is looked
 * up in res/xml first, then in its assets.
 */
public final class IconPackLoader {
    /** Drawable names in the pack's own order, with "<>title" section headers; empty if none. */
    public ArrayList<String> iconList = new ArrayList<>();
    /** "ComponentInfo{pkg/cls}" to drawable name, from the app filter; null until parsed. */
    public HashMap<String, String> originIconNameMap;

    private Resources resources;
    private String packageName;

    /** Opens the pack's resources; throws when the package is not installed. */
    public void load(Context context, String packageName) throws PackageManager.NameNotFoundException {
        this.packageName = packageName;
        this.resources = context.getPackageManager().getResourcesForApplication(packageName);
    }

    /** Fills iconList and originIconNameMap from the loaded pack. */
    public void parse() throws Exception {
        ArrayList<String> icons = new ArrayList<>();
        XmlPullParser drawables = open("drawable");
        if (drawables != null) {
            // Walks every event to the end of the document and acts only on start tags; other
            // elements are passed over.
            for (int event = drawables.getEventType(); event != XmlPullParser.END_DOCUMENT; event = drawables.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("category".equals(drawables.getName())) {
                    String title = drawables.getAttributeValue(null, "title");
                    if (title != null) {
                        // Section headers share the list with drawable names and are marked by
                        // "<>", so a category titled Apps becomes "<>Apps".
                        icons.add("<>" + title);
                    }
                } else if ("item".equals(drawables.getName())) {
                    String drawable = drawables.getAttributeValue(null, "drawable");
                    if (drawable != null) {
                        icons.add(drawable);
                    }
                }
            }
        }
        HashMap<String, String> map = new HashMap<>();
        XmlPullParser filter = open("appfilter");
        if (filter != null) {
            for (int event = filter.getEventType(); event != XmlPullParser.END_DOCUMENT; event = filter.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(filter.getName())) {
                    String component = filter.getAttributeValue(null, "component");
                    String drawable = filter.getAttributeValue(null, "drawable");
                    // Items that lack either attribute are dropped.
                    if (component != null && drawable != null) {
                        // A later item for the same component replaces an earlier one, so the last
                        // mapping in the file wins.
                        map.put(component, drawable);
                    }
                }
            }
        }
        // Assigned only after both files are read. A missing filter still yields an empty map
        // rather than null.
        iconList = icons;
        originIconNameMap = map;
    }

    private XmlPullParser open(String name) throws Exception {
        // getIdentifier returns 0 when the pack has no such xml resource, which sends the lookup
        // on to the assets.
        int id = resources.getIdentifier(name, "xml", packageName);
        if (id != 0) {
            return resources.getXml(id);
        }
        try {
            InputStream in = resources.getAssets().open(name + ".xml");
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // Assets are raw XML read as UTF-8, whereas getXml returns a parser over the already
            // compiled resource.
            parser.setInput(in, "utf-8");
            return parser;
        } catch (java.io.IOException e) {
            // A missing asset returns null, which parse treats as an empty file; pull-parser
            // errors still propagate as exceptions.
            return null;
        }
    }
}
