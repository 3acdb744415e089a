package com.talvirio.gamesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The fuse SDK's file helpers: copy and move keep data, text reads back as written. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copyAndMoveLoseNoData() throws Exception {
        String src = new File(tmp.getRoot(), "src.txt").getPath();
        String dst = new File(tmp.getRoot(), "dst.txt").getPath();
        // With append false, writeFile replaces any earlier content.
        FileUtil.writeFile(src, "source", false);
        FileUtil.writeFile(dst, "kept", false);
        // A missing source leaves the destination as it was; a copy onto itself keeps the file.
        assertFalse(FileUtil.copyFile(src + ".missing", dst));
        assertEquals("kept", FileUtil.readFile(dst));
        // Copying a file onto itself must not truncate it.
        FileUtil.copyFile(dst, dst);
        assertEquals("kept", FileUtil.readFile(dst));
        // A move whose rename and copy both fail (no target folder) keeps the source.
        FileUtil.moveFile(src, new File(tmp.getRoot(), "no/such/dir.txt").getPath());
        assertEquals("source", FileUtil.readFile(src));
    }

    @Test
    public void readFileKeepsLineBreaks() throws Exception {
        String path = new File(tmp.getRoot(), "lines.txt").getPath();
        // The trailing newline must survive; a reader that dropped line endings would return "ab".
        FileUtil.writeFile(path, "a\nb\n", false);
        assertEquals("a\nb\n", FileUtil.readFile(path));
    }
}
