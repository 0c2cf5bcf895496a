package com.example.search.model;

/**
 * One hot word of the search screen: the list shows word and opens link.
 */
public class HotWordInfo {
    public String word;
    public String link;
    public String title;
    public String titleLink;
    public String newsDate;
    public String url;
    public String iconUrl;
    public String type;
    public String source;
    public String description;
    public String tag;
    public String extra;
}
