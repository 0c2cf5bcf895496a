/*
 * Callback a paged grid uses to report the page it has settled on.
 */
package com.android.customization.model.color;

/** Told which page a PageGridLayoutManager has settled on (page dots follow it). */
public interface ThemeTabHolder {
    void onPageScrolled(int page);
}
