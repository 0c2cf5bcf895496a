/*
 * Predicate that picks shortcut items sitting on one of the given screens and pointing at one of
 * the given component names.
 */
package com.torrovex.launcher;


import java.util.ArrayList;
import java.util.function.Predicate;

    final class Launcher$57 implements Predicate {
        final ArrayList screens;
        final ArrayList cns;

        public Launcher$57(ArrayList screens, ArrayList cns) {
            this.screens = screens;
            this.cns = cns;
        }

        @Override
        public final boolean test(Object obj) {
            boolean inScreens;
            ItemInfo ii = (ItemInfo) obj;
            // Any item that is not a ShortcutInfo is rejected before screens are checked.
            if (ii instanceof ShortcutInfo) {
                inScreens = this.screens.contains(ii.screenId);
            } else {
                inScreens = false;
            }
            // All three conditions are required. For example, a shortcut on a listed screen whose
            // target component is null or not in cns yields false.
            return inScreens && ii.getTargetComponent() != null && this.cns.contains(ii.getTargetComponent());
        }
    }
