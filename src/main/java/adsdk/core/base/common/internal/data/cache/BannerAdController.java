/*
 * Keeps each key's values as files named "key.N" in one directory and evicts least recently used
 * keys past a size limit. create rebuilds per-key sizes from the files already there. findEntry
 * opens a key for one writer at a time. The caller writes to the paths from getValue, then either
 * commits them with show or drops them with dismiss. findPoster hands out read paths, and flush
 * trims the store after each commit. The sizes map, the size total and the editing set are shared
 * state, read and changed only while holding this object's lock.
 */
package adsdk.core.base.common.internal.data.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The asset cache's disk store: each key's values are files in one directory ("key.N"); a value is written to
 * "key.N.tmp" and made current on commit. Past the size limit the least recently used keys are removed.
 */
public final class BannerAdController {
    private final File dir;
    private final int valueCount;
    private final long maxSize;
    /**
     * Access order is on, so each get or put moves the key to the end and iteration starts at the
     * least recently used key; findPoster's lookup counts as a use.
     */
    private final LinkedHashMap<String, Long> sizes = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<>();
    /**
     * Always the sum of the sizes values, kept in step by create, show and flush.
     */
    private long size;

    private BannerAdController(File dir, int valueCount, long maxSize) {
        this.dir = dir;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static BannerAdController create(File dir, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        BannerAdController cache = new BannerAdController(dir, valueCount, maxSize);
        File[] files = dir.listFiles();
        // Oldest files are put first, so the initial eviction order follows file age.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".tmp")) {
                file.delete();
            } else if (name.lastIndexOf('.') > 0) {
                String key = name.substring(0, name.lastIndexOf('.'));
                Long known = cache.sizes.get(key);
                // For example, a 100-byte "abc.0" and a 50-byte "abc.1" give "abc" a size of 150.
                cache.sizes.put(key, (known == null ? 0 : known) + file.length());
                cache.size += file.length();
            }
        }
        return cache;
    }

    private File file(String key, int index, boolean dirty) {
        return new File(dir, key + "." + index + (dirty ? ".tmp" : ""));
    }

    /** Opens the key for writing; null while it is being written already. */
    public synchronized Entry findEntry(String key) {
        // The add fails when the key is already open, so a second caller gets null until show or
        // dismiss releases it.
        if (!editing.add(key)) {
            return null;
        }
        return new Entry(key);
    }

    /** The key's current values; null when it has none. */
    public synchronized PosterHolder findPoster(String key) {
        return sizes.get(key) == null ? null : new PosterHolder(key);
    }

    public synchronized void flush() {
        Iterator<Map.Entry<String, Long>> eldest = sizes.entrySet().iterator();
        // Keys being written are skipped, so the total can stay above maxSize until they are
        // committed.
        while (size > maxSize && eldest.hasNext()) {
            Map.Entry<String, Long> entry = eldest.next();
            if (editing.contains(entry.getKey())) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                file(entry.getKey(), i, false).delete();
            }
            size -= entry.getValue();
            eldest.remove();
        }
    }

    public final class Entry {
        private final String key;

        Entry(String key) {
            this.key = key;
        }

        /** The path the value is to be written to. */
        public String getValue(int index) {
            return file(key, index, true).getPath();
        }

        /** Commits the written values. */
        public void show() throws IOException {
            synchronized (BannerAdController.this) {
                editing.remove(key);
                long total = 0;
                for (int i = 0; i < valueCount; i++) {
                    File dirty = file(key, i, true);
                    File clean = file(key, i, false);
                    // An index with no written file keeps its current value; a missing clean file
                    // adds 0 to the total.
                    if (dirty.exists()) {
                        clean.delete();
                        if (!dirty.renameTo(clean)) {
                            throw new IOException("cannot commit " + clean);
                        }
                    }
                    total += clean.length();
                }
                Long old = sizes.put(key, total);
                // Only the change is added: an old size of 150 and a new one of 200 raise the
                // total by 50.
                size += total - (old == null ? 0 : old);
                // The put just moved this key to the end, so it is the last one eviction reaches.
                flush();
            }
        }

        /** Drops the written values. */
        public void dismiss() {
            synchronized (BannerAdController.this) {
                editing.remove(key);
                for (int i = 0; i < valueCount; i++) {
                    // Only the uncommitted ".tmp" files go; the committed values stay readable.
                    file(key, i, true).delete();
                }
            }
        }
    }

    public final class PosterHolder implements Closeable {
        private final String key;

        PosterHolder(String key) {
            this.key = key;
        }

        /** The path of the value. */
        public String readString(int index) {
            return file(key, index, false).getPath();
        }

        @Override
        public void close() {
        }
    }
}
