/*
 * Checks that PrefUtils.unzip unpacks an archive into a folder beside it, named after the archive
 * without its extension. It also checks that an entry whose path leads out of that folder is
 * dropped rather than written.
 */
package com.lib.request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class PrefUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    // J6: theme.zip unpacks into the sibling folder theme/, and an entry that climbs out with
    // ../ is skipped.
    @Test
    fun unzipSkipsEntriesOutsideTheFolder() {
        val root = tmp.newFolder("res")
        val archive = File(root, "theme.zip")
        ZipOutputStream(FileOutputStream(archive)).use { z ->
            z.putNextEntry(ZipEntry("a/b.txt")); z.write("b".toByteArray()); z.closeEntry()
            // Against root/theme/, the entry ../x would resolve to root/x, one level up; the last
            // assertion checks that nothing was written there.
            z.putNextEntry(ZipEntry("../x")); z.write("x".toByteArray()); z.closeEntry()
        }
        PrefUtils.unzip(archive)
        assertEquals("b", File(root, "theme/a/b.txt").readText())
        assertFalse(File(root, "x").exists())
    }
}
