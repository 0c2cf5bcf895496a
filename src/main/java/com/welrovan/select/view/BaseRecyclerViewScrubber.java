/*
 * Holds the A-Z scrubber's state as public, mutable fields: the letters with a lookup from a
 * touched character to a letter row, the letters' pixel offsets, and the list or pager it drives.
 * Nothing here fills labels, positionMap or letterOffsets; other code sets them, and letterOffsets
 * stays null until then.
 */
package com.welrovan.select.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The A-Z scrubber of an app list: its letters (indexer), the list position of each letter's first
 * app (positionMap), and what it moves: a RecyclerView, or a PagedView (pageTarget) of itemsPerPage
 * apps a page. Its touch work runs through feedback.chat.FeedbackHandler kind 1: message 1000
 * scrolls to a letter row, 1001 moves the letter preview (previewText) along the bar.
 */
public class BaseRecyclerViewScrubber {
    public final SectionIndexer indexer = new SectionIndexer();
    public final HashMap<String, Integer> positionMap = new HashMap<>();
    public final ScrubberLayout scrubberLayout = new ScrubberLayout();
    public RecyclerView recyclerView;
    public View pageTarget;
    public TextView previewText;
    public int itemsPerPage = 1;
    /** The letter rows shown as selected (the rows on the current page), -1 when none. */
    public int selectedStart = -1;
    public int selectedEnd = -1;

    /** Marks the letter rows start..end as the ones on the page shown. */
    public void setSelectedRange(int start, int end) {
        // No check is made: start may exceed end, and both stay -1 until the first call.
        selectedStart = start;
        selectedEnd = end;
    }

    /** The scrubber's letters, in bar order. */
    public static class SectionIndexer {
        public final ArrayList<String> labels = new ArrayList<>();
        /** The pager whose pages the letters stand for, or null for a plain list. */
        public View pageSource;

        public int getCount() {
            return labels.size();
        }

        public String getLabel(int index) {
            return labels.get(index);
        }

        /**
         * The letter row that the character chardex starts, or the touched row y when no letter
         * starts with it; clamped to the rows.
         */
        public int getPosition(int chardex, int y) {
            // The first label whose first character matches wins, so duplicate letters resolve to
            // the earliest row; empty labels are skipped.
            for (int i = 0; i < labels.size(); i++) {
                String label = labels.get(i);
                if (!label.isEmpty() && label.charAt(0) == chardex) {
                    return i;
                }
            }
            // The fallback clamps y into 0..count-1: with labels [#, A, B], y 7 gives 2 and y -3
            // gives 0; with no labels, min(y, -1) is -1 and max turns it into 0, a row that does
            // not exist.
            return Math.max(0, Math.min(y, labels.size() - 1));
        }
    }

    /** Where each letter sits along the bar, in pixels, once laid out (null before). */
    public static class ScrubberLayout {
        public float[] letterOffsets;
    }
}
