/*
 * Frees disk space in the SDK's cache directories when their combined size reaches a configured
 * limit. cleanCache sums the three directories from getCacheDirs and compares the sum with
 * getMaxCacheBytes. If the sum is at or above the limit, it asks trimFiles to free the excess.
 * trimFiles deletes only entries last modified before the expiry cutoff, oldest first within each
 * directory, recursing through trimDirectory and passing down the bytes still to free. The limit
 * and the expiry come from the global settings, with defaults of 500 MB and 72 hours.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {

	public static final String logTag = Base64DecryptUtils.decrypt(new byte[]{},0x4a);

	/**
	 * 删除目录或者文件， 并且根据选择器选择对应的文件，根据比较器排序后，删除尽可能多的文件，直到删除空间数量达到 {@code maxBytesToFree} 的大小为止。
	 * 
	 * @return 返回实际删除的文件大小
	 * 
	 */
	public long trimDirectory(File dirOrFile, long maxBytesToFree, FileFilter fileFilter, Comparator<File> fileComparator) {
		long removeSize = 0;
		if (dirOrFile == null || !dirOrFile.exists()) {
			return removeSize;
		}
		if (dirOrFile.isDirectory()) {
			// An empty directory is deleted outright and counts as zero bytes freed.
			if (dirOrFile.listFiles().length == 0) {
				Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}
						,0x36) + dirOrFile.getAbsolutePath());
				dirOrFile.delete();
				return removeSize;
			}
			// The filter also applies to subdirectories, so a subdirectory is only descended into
			// when its own modification time passes the filter.
			File[] files = dirOrFile.listFiles(fileFilter);
			if (files == null) {
				return removeSize;
			}
			Arrays.sort(files, fileComparator);
			for (File file : files) {
				// Once the budget is met, the remaining entries are skipped; each file is deleted
				// whole, so the total can overshoot, e.g. a 1 MB budget and a 5 MB oldest file
				// frees 5 MB.
				if (removeSize >= maxBytesToFree) {
					continue;
				}
				long remainingSize = maxBytesToFree - removeSize;
				removeSize += trimDirectory(file, remainingSize, fileFilter, fileComparator);
			}
			// Directories emptied by the trimming are removed as well, but their own size is not
			// added to the result.
			if (dirOrFile.listFiles().length == 0) {
				Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}
						,0x36) + dirOrFile.getAbsolutePath());
				dirOrFile.delete();
			}

		} else if (dirOrFile.isFile()) {
			try {
				// 获取文件大小
				long fileSize = dirOrFile.length();
				// 删除文件， 并且记录累计数量
				if (dirOrFile.delete()) {
					// The size is read before deletion and counted only if delete succeeds.
					removeSize += fileSize;
					Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}
									,0xfc) + dirOrFile.getAbsolutePath());
				}
			} catch (Exception e) {
				Logger2.logError(logTag, Base64DecryptUtils.decrypt(new byte[]{}
						,0xfa) + dirOrFile.getAbsolutePath(), e);
			}
		}
		return removeSize;
	}

	/**
	 * 计算一组文件大小的和
	 * 
	 * @param files
	 *            文件对象列表
	 * @return 文件总大小
	 */
	public long sizeOfFiles(List<File> files) {
		long size = 0;
		if (null != files && !files.isEmpty()) {
			for (File f : files) {
				size += FileUtils.getFolderSize(f);

			}
		}
		return size;
	}

	/**
	 * 根据文件大小和删除的最大大小释放文件
	 * 
	 * @param files
	 *            文件集合
	 * @param maxSizeToFree
	 *            最大删除大小
	 */
	public void trimFiles(List<File> files, long maxSizeToFree) {
		if (null != files && !files.isEmpty() && maxSizeToFree > 0) {

			// 记录准备删除的文件大小
			long totalSizeToFree = maxSizeToFree;
			Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}
									,0xfc) + FileSizeFormatter.formatMegabytes(totalSizeToFree));

			// The cutoff is computed once per call, so every entry is judged against the same
			// instant.
			final long expireTime = getExpireTime();
			final int expire = getCacheExpireHours();
			final Comparator<File> comparator = getModifiedTimeComparator();

			FileFilter fileFilter = new FileFilter() {

				@Override
				public boolean accept(File pathname) {
					boolean fit = pathname.lastModified() < expireTime;
					if (!fit) {
						Logger2.log(
								getLogTag(),
								HexDecryptUtils.decrypt(new byte[]{}
														,0x3D) + expire + Base64DecryptUtils.decrypt(new byte[]{}
														,0x2a) + pathname.getAbsolutePath());
					}
					return fit;
				}
			};
			long freeTotalSize = 0;
			for (File f : files) {
				// 当删除的大小不小于指定的大小时，跳过剩余目录
				if (freeTotalSize >= totalSizeToFree) {
					continue;
				}
				// Each directory gets only the budget left over from the ones before it, in list
				// order: APK, SDK, then download directory.
				long remainingFreeSize = maxSizeToFree - freeTotalSize;
				freeTotalSize += trimDirectory(f, remainingFreeSize, fileFilter, comparator);
			}
			Logger2.logFormat(logTag, Base64DecryptUtils.decrypt(new byte[]{}
					,0xc2), new Object[]{FileSizeFormatter.formatMegabytes(freeTotalSize)});

		}

	}

	/**
	 *  判断缓存大小是否已达到上限
	 */
	public boolean isSpaceEnough(long diskSpace, long maxSize) {
		// Returns true when the cache is at or over the limit; a non-positive limit is logged and
		// treated as not reached, so no trimming follows.
		if (maxSize <= 0) {
			Logger2.logFormat(logTag, HexDecryptUtils.decrypt(new byte[]{}
							,0xc3),
					new Object[]{maxSize});
		} else if (diskSpace >= maxSize) {
			return true;
		}
		return false;
	}

	/**
	 * 获取所有的缓存目录
	 */
	public List<File> getCacheDirs() {
		List<File> files = new ArrayList<File>();
		files.add(FileUtils.getApkDir());
		files.add(FileUtils.getSdkDir());
		files.add(FileUtils.getDownloadDir());
		return files;
	}

	/**
	 * 获取缓存的总大小
	 */
	public long getTotalCacheSize() {
		List<File> files = getCacheDirs();
		return sizeOfFiles(files);
	}

	/**
	 * 获取缓存过期时长（小时）
	 */
	public int getCacheExpireHours() {
		int days = GlobalContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{},
						0xc8)
				,  72);
		return days;
	}

	/**
	 * 获取文件修改时间大小比较器，当文件修改时间越小，该文件越靠前
	 */
	public Comparator<File> getModifiedTimeComparator() {
		return new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				long lts = lhs.lastModified();
				long rts = rhs.lastModified();
				if (lts < rts) {
					return -1;
				} else if (lts == rts) {
					return 0;
				} else {
					return 1;
				}
			}
		};
	}

	/**
	 * 根据缓存过期时长返回过期时间
	 */
	public long getExpireTime() {
		int expireHour = getCacheExpireHours();

		// With the default 72 hours, the cutoff is the current time minus 259,200,000 ms.
		return System.currentTimeMillis() - expireHour * 60 * 60 * 1000;
	}

	/**
	 * 获取缓存最大容量
	 */
	public long getMaxCacheBytes() {
		final long TBASE = 1L<<20; // 1MB(1024*1024)
		int maxCacheSizeMb = GlobalContext.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}
						,0x6d), 500
				);

		// The default 500 gives 500 * 1,048,576 = 524,288,000 bytes.
		return maxCacheSizeMb * TBASE;
	}

	/**
	 * 清除缓存
	 */
	public void cleanCache() {

		Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}
				,0xfd));
		try {

			// 获取所有的缓存对象
			List<File> files = getCacheDirs();
			// 计算所有缓存文件的总大小
			long totalSize = sizeOfFiles(files);
			// 获取最大可用缓存容量
			long maxSize = getMaxCacheBytes();
			// 检查缓存是否已达到上限
			boolean isSpaceEnough = isSpaceEnough(totalSize, maxSize);
			// trimFiles receives only the excess, e.g. 600 MB cached against a 500 MB limit asks
			// for 100 MB to be freed.
			if (isSpaceEnough) {
				// 释放超出上限的缓存空间
				trimFiles(files, totalSize - maxSize);
				return;
			}

			Logger2.logFormat(logTag, Base64DecryptUtils.decrypt(new byte[]{}
					,0xfa), 
					new Object[]{FileSizeFormatter.formatMegabytes(totalSize), FileSizeFormatter.formatMegabytes(maxSize)});
			
		} catch (Exception e) {
			// Exceptions raised while sizing or trimming are logged here rather than passed to the
			// caller.
			Logger2.logError(logTag, HexDecryptUtils.decrypt(new byte[]{}
					,0x50), e);
		}
	}

	/**
	 * 返回日志标签
	 */
	public static String getLogTag() {
		return logTag;
	}
}
