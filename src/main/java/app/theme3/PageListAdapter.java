/*
 * Serves prebuilt views instead of creating pages. instantiateItem attaches the list's view and
 * returns it as the key, and destroyItem only detaches it, so each view keeps its state between
 * visits.
 */
package app.theme3;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over ready-made page views (the store's TabViews), one page each, in list order.
 */
public final class PageListAdapter extends PagerAdapter {
    public final List<? extends View> pages;

    public PageListAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, and addView throws otherwise, so a page still attached
        // elsewhere is removed first.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
