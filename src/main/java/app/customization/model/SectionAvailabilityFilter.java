/*
 * The test ignores the section and checks only the fragment's context, so it keeps every section
 * or none. For example, once getContext returns null after detach, the whole list is filtered out.
 */
package app.customization.model;

import java.util.function.Predicate;

/**
 * Keeps the sections that can be shown now: their views are created from the fragment's context,
 * so none is kept once the fragment has left its activity.
 */
public final class SectionAvailabilityFilter implements Predicate {
    public final IconCustomizationFragment fragment;

    public SectionAvailabilityFilter(IconCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Object section) {
        return fragment.getContext() != null;
    }
}
