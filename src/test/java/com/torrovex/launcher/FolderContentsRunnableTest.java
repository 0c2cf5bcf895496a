/*
 * Checks that running FolderContentsRunnable fills the folder with new ShortcutInfo objects copied
 * from the given list. The copies keep the list's order and are marked as not yet placed, while
 * the original shortcuts are left as they were.
 */
package com.torrovex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderContentsRunnableTest {
    @Test
    public void theFolderGetsUnplacedCopiesOfTheShortcutsInOrder() {
        FolderInfo folder = new FolderInfo();
        ShortcutInfo first = new ShortcutInfo();
        first.title = "Mail";
        first.container = 7;
        ShortcutInfo second = new ShortcutInfo();
        second.title = "Maps";
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        items.add(first);
        items.add(second);

        // run() is called directly on the test thread, so the folder is filled by the time it
        // returns.
        new FolderContentsRunnable(folder, items).run();

        assertEquals(2, folder.contents.size());
        assertNotSame(first, folder.contents.get(0));
        assertEquals("Mail", folder.contents.get(0).title);
        // The copy's container is -1 while the original still holds 7, so giving the copy to the
        // folder does not touch the list's item.
        assertEquals(-1, folder.contents.get(0).container);
        assertEquals(7, first.container);
        // The second shortcut gets rank 1, its index in the list.
        assertEquals(1, folder.contents.get(1).rank);
    }
}
