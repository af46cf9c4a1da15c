package com.bykv.vk.openvk.component.video.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.impl.cache.CacheTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Trimming keeps a folder's newest files (its count less two) and those a download still uses. The folders' names
 * are hidden strings, all "" here, so the four folders are the base folder itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheKindTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void trimKeepsTheNewestAndTheFilesInUse() throws Exception {
        File base = folder.getRoot();
        for (int i = 0; i < 12; i++) {
            File file = new File(base, "video" + i);
            assertTrue(file.createNewFile());
            assertTrue(file.setLastModified(1_000_000L * (i + 1)));
        }
        CacheTask.tasks.put("downloading", new CacheTask(new CacheItem(base.getPath(), "video0")));
        CacheKind cache = new CacheKind();
        cache.setBaseDir(base.getPath());
        try {
            cache.trimOldCaches();
        } finally {
            CacheTask.tasks.clear();
        }
        Set<String> left = new HashSet<>(Arrays.asList(base.list()));
        assertEquals(new HashSet<>(Arrays.asList("video0", "video4", "video5", "video6", "video7", "video8", "video9",
                "video10", "video11")), left);
    }
}
