/*
 * A mutable holder; icon is typed Object so one field takes either kind.
 */
package model;

/**
 * One top-site tile of the search screen; icon is whatever Glide loads (a URL string or a
 * drawable resource id).
 */
public class TopSiteInfo {
    public String name;
    public Object icon;
}
