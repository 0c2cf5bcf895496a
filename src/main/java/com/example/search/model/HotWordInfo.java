/*
 * Plain holder for one hot word: eleven public string fields, all null until set, with no checks
 * or behaviour. The search screen's hot-word adapter reads the entries kept in
 * SearchActivity.hotWords.
 */
package com.example.search.model;

/**
 * One hot word of the search screen: the list shows title and opens titleLink (parseHotWords
 * fills title, titleLink and newsDate); a parcel carries the other fields.
 */
public class HotWordInfo {
    public String word;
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
