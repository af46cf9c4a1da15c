/*
 * Manages four cache subdirectories under one base directory and prunes them when they fill up.
 * Each directory path is built from baseDir on first request, created on disk if absent, and
 * stored, so setBaseDir must run before any getter; a null baseDir would produce a path beginning
 * with "null". trimOldCaches lists every directory with its count limit. For each directory that
 * has reached its limit, it keeps the newest limit-minus-two files plus any cache or lock file
 * used by a live CacheTask or CacheSubKind, and deletes the rest.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bykv.vk.openvk.component.video.api.cache.CacheFileGroup;
import com.bykv.vk.openvk.component.video.api.cache.FileCache;
import com.bykv.vk.openvk.component.video.api.log.LogUtils;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.impl.CacheDirs;
import com.bykv.vk.openvk.component.video.impl.cache.CacheTask;
import com.bykv.vk.openvk.component.video.impl.cache.sub.CacheSubKind;
import com.bykv.vk.openvk.component.video.impl.cache.sub.CacheSubKinds;
import com.bykv.vk.openvk.component.video.impl.util.CacheFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 缓存相关分工类
 */
public class CacheKind implements FileCache {

    /**
     * Subdirectory names are computed once per instance at construction and joined to baseDir by
     * the path getters.
     */
    public String firstDirName = Base64DecryptUtils.decrypt(new byte[]{}, 152);
    public String secondDirName = Base64DecryptUtils.decrypt(new byte[]{}, 34);
    public String thirdDirName = HexDecryptUtils.decrypt(new byte[]{}, 85);
    public String fourthDirName = Base64DecryptUtils.decrypt(new byte[]{}, 228);

    /**
     * Each path field stays null until its getter first runs; after that the stored value is
     * returned even if baseDir later changes.
     */
    public String baseDir = null;
    public String firstDirPath = null;
    public String secondDirPath = null;
    public String thirdDirPath = null;
    public String fourthDirPath = null;

    /**
     * Builds one group per subdirectory, pairing its current listing with that directory's count
     * limit; listFiles yields null when a directory cannot be read, and trimOldCaches skips such
     * groups.
     */
    private List<CacheFileGroup> listCacheEntries() {
        final List<CacheFileGroup> cacheFileGroups = new ArrayList<>();
        File firstDir = new File(getFirstDirPath());
        final File[] firstListFiles = firstDir.listFiles();
        cacheFileGroups.add(new CacheFileGroup(firstListFiles, CacheDirs.getFirstDirMaxCount()));

        File thirdDir = new File(getThirdDirPath());
        final File[] thirdListFiles = thirdDir.listFiles();
        cacheFileGroups.add(new CacheFileGroup(thirdListFiles, CacheDirs.getThirdDirMaxCount()));

        File secondDir = new File(getSecondDirPath());
        final File[] secondListFiles = secondDir.listFiles();
        cacheFileGroups.add(new CacheFileGroup(secondListFiles, CacheDirs.getSecondDirMaxCount()));

        File fourthDir = new File(getFourthDirPath());
        final File[] fourthListFiles = fourthDir.listFiles();
        cacheFileGroups.add(new CacheFileGroup(fourthListFiles, CacheDirs.getFourthDirMaxCount()));

        return cacheFileGroups;
    }

    /**
     * 收集当前任务所引用的缓存文件路径
     */
    private Set<String> collectKeepPaths() {
        Set<String> keepPaths = new HashSet<>();
        // 1. get CacheTask paths
        for (CacheTask cacheTask : CacheTask.tasks.values()) {
            // Skips empty registry slots and tasks without an item, so a partly set up task cannot
            // throw here.
            if (cacheTask == null || cacheTask.getItem() == null) {
                continue;
            }
            CacheItem task = cacheTask.getItem();
            // Both the data file and its lock file are protected, because deleteOldFiles compares
            // absolute paths exactly.
            File file = CacheFiles.getCacheFile(task.getDirPath(), task.getFileName());
            keepPaths.add(file.getAbsolutePath());
            File lockFile = CacheFiles.getLockFile(task.getDirPath(), task.getFileName());
            keepPaths.add(lockFile.getAbsolutePath());
        }

        // 2. get allCacheSubKinds paths
        for (CacheSubKind cacheSubKind : CacheSubKinds.tasks.values()) {
            // Same rule for sub-tasks; both registries feed one set, so a path held by either one
            // survives trimming.
            if (cacheSubKind == null || cacheSubKind.getItem() == null) {
                continue;
            }
            CacheItem task = cacheSubKind.getItem();
            File file = CacheFiles.getCacheFile(task.getDirPath(), task.getFileName());
            keepPaths.add(file.getAbsolutePath());
            File lockFile = CacheFiles.getLockFile(task.getDirPath(), task.getFileName());
            keepPaths.add(lockFile.getAbsolutePath());
        }

        return keepPaths;
    }

    @Override
    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    @Override
    public String getSecondDirPath() {
        // The first call fixes the path and creates any missing directories; a failed mkdirs is
        // ignored and the path is still returned.
        if (secondDirPath == null) {
            secondDirPath = baseDir + File.separator + secondDirName;
            File file = new File(secondDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return secondDirPath;
    }

    @Override
    public String getThirdDirPath() {
        if (thirdDirPath == null) {
            thirdDirPath = baseDir + File.separator + thirdDirName;
            File file = new File(thirdDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return thirdDirPath;
    }

    @Override
    public String getFourthDirPath() {
        if (fourthDirPath == null) {
            fourthDirPath = baseDir + File.separator + fourthDirName;
            File file = new File(fourthDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return fourthDirPath;
    }

    @Override
    public synchronized void trimOldCaches() {
        LogUtils.log(HexDecryptUtils.decrypt(new byte[]{}, 103));
        LogUtils.log(this.baseDir);
        // Listing the directories also creates any that are missing, through the path getters.
        final List<CacheFileGroup> listCacheEntries = listCacheEntries();
        Set<String> keepPaths = null;
        // Below API 23 nothing is deleted; only the logging and directory listing run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (CacheFileGroup entry : listCacheEntries) {
                // A directory is trimmed only once its file count reaches the limit; e.g. limit 10
                // with 9 files is left alone, while 10 files triggers trimming.
                if ((entry.getFiles() == null) || entry.getFiles().length < entry.getMaxCount()) {
                    continue;
                }
                // The reference set is built at most once per call, and only if some directory
                // needs trimming.
                if (keepPaths == null) {
                    // 相关任务引用的文件需保留
                    keepPaths = collectKeepPaths();
                }

                // 按修改时间保留最新的 (上限 - 2) 个文件
                int keepLastModifyFileCount = entry.getMaxCount() - 2;
                // The clamp keeps the count valid for limits below 2; e.g. limit 1 gives -1,
                // clamped to 0, so every unreferenced file in that directory becomes eligible.
                if (keepLastModifyFileCount < 0) {
                    keepLastModifyFileCount = 0;
                }
                // Example: limit 10 with 12 files keeps the 8 newest and deletes the other 4
                // unless they are referenced.
                deleteOldFiles(entry.getFiles(), keepLastModifyFileCount, keepPaths);
            }
        }
    }

    @Override
    public String getFirstDirPath() {
        if (firstDirPath == null) {
            firstDirPath = baseDir + File.separator + firstDirName;
            File file = new File(firstDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return firstDirPath;
    }

    @Override
    public long getFileSize(CacheItem cacheItem) {
        // Items lacking a directory or file name report size 0 instead of reaching the file
        // helper.
        if (TextUtils.isEmpty(cacheItem.getDirPath()) || TextUtils.isEmpty(cacheItem.getFileName())) {
            return 0;
        }

        return CacheFiles.getLength(cacheItem.getDirPath(), cacheItem.getFileName());
    }

    @Override
    public boolean hasFile(CacheItem cacheItem) {
        if (TextUtils.isEmpty(cacheItem.getDirPath()) || TextUtils.isEmpty(cacheItem.getFileName())) {
            return false;
        }

        // Checks existence only; a zero-length file still counts as present.
        File file = new File(cacheItem.getDirPath(), cacheItem.getFileName());
        return file.exists();
    }

    /**
     * 保留最新的keepLastModifyFileCount个文件，删除其他不在keepPaths中的文件
     */
    public static void deleteOldFiles(File[] files, int keepLastModifyFileCount, Set<String> keepPaths) {
        try {
            // A negative keep count returns without deleting anything.
            if (keepLastModifyFileCount < 0) {
                return;
            }
            // Nothing happens when the listing is null or already within the keep count.
            if (files != null && files.length > keepLastModifyFileCount) {
                // Arrays.asList wraps the array, so sorting reorders the caller's array in place.
                final List<File> modifyFiles = Arrays.asList(files);
                Collections.sort(modifyFiles, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        // Subtracting lhs from rhs sorts newest first: if rhs is newer, diff is
                        // positive and lhs moves after it.
                        final long diff = rhs.lastModified() - lhs.lastModified();
                        if (diff == 0L) {
                            return 0;
                        } else if (diff < 0) {
                            return -1;
                        }
                        return 1;
                    }
                });

                // Indexes from keepLastModifyFileCount onward hold the older files; the newest
                // ones before that index are never touched.
                for (int i = keepLastModifyFileCount; i < modifyFiles.size(); i++) {
                    File file = modifyFiles.get(i);
                    // With a null keepPaths nothing is deleted, so a caller must pass a set, even
                    // an empty one, for any file to be removed.
                    if (keepPaths != null) {
                        if (!keepPaths.contains(file.getAbsolutePath())) {
                            modifyFiles.get(i).delete();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure during sorting or deleting is printed and swallowed, and files not yet
            // reached stay in place.
            e.printStackTrace();
        }

    }
}
