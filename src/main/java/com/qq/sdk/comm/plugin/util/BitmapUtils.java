/*
 * Loads, decodes and resizes images for display and checks GIF files. loadImage runs in two
 * passes: a bounds-only decode gives the source size, computeSize picks a target from the
 * ImageView or the screen, and calculateInSampleSize sets the subsampling for the real decode.
 * When computeSize flags the size as fixed, scaleBitmap then stretches the result to the exact
 * target. decodeMovie calls isGif on the file header before reading the whole file into memory.
 * Most failures are logged through Logger2 and end in a null result.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Bitmap相关操作的工具类
 */
public class BitmapUtils {

	/**
	 * Returns the integer subsampling factor from the larger of the two source-to-target ratios.
	 * Example: a 4000x3000 source with a 1080x1920 target gives widthRatio 3.70 and heightRatio
	 * 1.56, so Math.round(3.70) = 4. The bounds in options must already be filled, as in
	 * loadImage's first decode.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// 图片过大时候，要对图片进行压缩;
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final float heightRatio = height * 1.0f / reqHeight;
			final float widthRatio = width * 1.0f / reqWidth;

			// Choose the largest ratio as inSampleSize value, so that both
			// dimensions of the decoded image fit within the requested
			// height and width.
			inSampleSize = Math.round(Math.max(heightRatio, widthRatio));
		}
		// The factor is rounded, not taken as a ceiling, so a ratio of 1.4 gives 1 and the decoded
		// image can stay larger than the target. When neither source side exceeds the target, the
		// factor stays 1.
		return inSampleSize;
	}
	
	/**
	 * A resId of zero or below skips decoding and returns null. Decode exceptions are logged and
	 * also give null.
	 */
	public static Bitmap decodeResource(Context context, int resId) {
		Bitmap bitmap = null;
		try {
			if (resId > 0) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),resId);
			}
		} catch (Exception e) {
			Logger2.log(e.getMessage(), e);
		}
		return bitmap;
	}
	
	/**
	 * 将bitmap进行缩放;
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int dstW, int dstH) {
		// The same instance comes back unchanged for a null bitmap, a zero target, or a bitmap
		// already at the target size. Only a real resize creates a new Bitmap.
		if (bitmap == null || dstW == 0 || dstH == 0) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w != dstW || dstH != h) {
			Matrix m = new Matrix();
			// The two axes scale independently, so the aspect ratio is not kept: 200x100 to
			// 100x100 gives sx 0.5 and sy 1.0. The final true argument turns on filtering.
			float sx = (float) dstW / (float) w;
			float sy = (float) dstH / (float) h;
			m.postScale(sx, sy);
			return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
		}
		return bitmap;
	}
	
	/**
	 * Load image bitmap
	 */

	public static Bitmap loadImage(final File imageFile, ImageView imageView) {
		// Passes the absolute path to the path-based overload.
		return loadImage(imageFile.getAbsolutePath(), imageView);
	}
	
	// Load image bitmap
	public static Bitmap loadImage(final String imagePath, ImageView imageView) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
		// no pixels. RGB_565 uses two bytes per pixel and has no alpha channel.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(imagePath, options);

		// 压缩图片并得到要显示图片的图片大小
		ImageSize dstSize = computeSize(imageView, options.outWidth,
				options.outHeight);
		// The target from computeSize is always positive unless the screen size is zero, because
		// computeSize falls back to the screen size.
		options.inSampleSize = calculateInSampleSize(options, dstSize.getWidth(),
				dstSize.getHeight());
		
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// inJustDecodeBounds must be cleared before this call; otherwise this decode also returns
		// no bitmap.
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		// Subsampling only gets near the target, so an exact resize follows when computeSize
		// derived one side from the source aspect ratio and the source was larger than the view.
		if (dstSize.fixed) {
			bitmap = scaleBitmap(bitmap, dstSize.getWidth(), dstSize.getHeight());
		}
		return bitmap;
	}

	/**
	 * 将字节数组转换为bitmap;
	 */
	public static Bitmap decodeBytes(byte[] buffer) {
		Bitmap bitmap = null;
		int length = 0;
		try {
			// A null or empty buffer returns null without calling the decoder. Decode exceptions
			// are logged and also give null.
			if (buffer != null && ((length = buffer.length) > 0)) {
				bitmap = BitmapFactory.decodeByteArray(buffer, 0, length);
			}
		} catch (Exception e) {
			Logger2.log(e.getMessage(), e);
		}
		return bitmap;
	}
	/**
	 * decode moive
	 */
	public static Movie decodeMovie(File gifFile) {
		long time = System.currentTimeMillis();
		Movie movie = null;
		// A file that fails the header check is never opened here.
		if (!isGif(gifFile)) {
			return movie;
		}
		//只有是gif的时候才走这里
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
				fis = new FileInputStream(gifFile);
				byte[] buffer = new byte[1024];
				baos = new ByteArrayOutputStream(1024);
				int cnt = 0;
				// The loop copies the whole file into memory in 1 KB chunks. It stops as soon as
				// read returns 0 or -1.
				while ((cnt = fis.read(buffer)) > 0) {
					baos.write(buffer, 0, cnt);
				}
				baos.flush();
				byte[] ContentBytes = baos.toByteArray();
				movie = Movie.decodeByteArray(ContentBytes, 0, ContentBytes.length);
		} catch (Throwable t) {
			Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 141) + t.getMessage(), t);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					Logger2.log(e.getMessage(), e);
				}
			}
			if (baos != null) {
				try {
					baos.close();
				} catch (Exception e) {
					Logger2.log(e.getMessage(), e);
				}
			}
		}
		if(movie != null) {
			time = System.currentTimeMillis() - time;
			float sizeInKB = gifFile.length() / 1024f;
			int width = movie.width();
			int height = movie.height();
			Logger2.log(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 66), sizeInKB, width, height, movie.duration(), time, gifFile.getAbsoluteFile()), new Object[0]);
			// A movie whose width or height is zero is logged and rejected with null, even though
			// decoding succeeded.
			if (width == 0 || height == 0) {
				Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 179) + width + Base64DecryptUtils.decrypt(new byte[]{}, 70) + height);
				return null;
			}
		}
		return movie;
	}
	
	/**
	 * Steps run in this order: the view's measured size, then explicit layout params for any side
	 * still zero or below, then deriving one side from the source aspect ratio, then the screen
	 * size for any side still missing. Only the aspect-ratio step sets fixed.
	 */
	public static ImageSize computeSize(ImageView img, int srcWidth,
			int srcHeight) {
		ImageSize imgSize = new ImageSize();
		int width = 0;
		int height = 0;
		if (img != null) {
			width = img.getWidth();
			height = img.getHeight();
			final ViewGroup.LayoutParams lp = img.getLayoutParams();
			if (lp != null) {
				if (width <= 0 && lp.width > 0) {// 使用layout_width
					width = lp.width;
				} // 查看是否设置layout_width
				if (height <= 0 && lp.height > 0) {// 使用layout_height
					height = lp.height;
				} // 查看是否设置layout_height
				// Example: a layout width of 300 with a WRAP_CONTENT height and a 600x400 source
				// gives height round(300*400/600) = 200, and fixed is true because 600 > 300. A
				// 200x100 source gives 150 with fixed false, so smaller sources are not scaled up
				// later.
				if (srcWidth > 0 && srcHeight > 0) {
					if (width > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT
							&& lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
						height = Math.round(width * srcHeight / (float) srcWidth);
						imgSize.fixed = srcWidth > width;
					} else if (height > 0
							&& lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
							&& lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
						width = Math.round(height * srcWidth / (float) srcHeight);
						imgSize.fixed = srcHeight > height;
					}
				}
			}
		}
		// The global context is read even when img is null. In that case both sides come from the
		// screen.
		Context context = GlobalContext.getInstance().getContext();
		if (width <= 0) {
			width = ScreenUtil.getScreenWidth(context);
		}
		if (height <= 0) {
			height = ScreenUtil.getScreenHeight(context);
		}
		imgSize.width = width;
		imgSize.height = height;
		return imgSize;
	}

	public static byte[] bitmapToBytes(final Bitmap bitmap, boolean recycle) {
		// bitmap放到ByteArrayOutputStream
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
		// The bitmap is recycled only after compress has written all its pixels. Callers passing
		// true must not use the bitmap afterwards.
		if (recycle) {
			bitmap.recycle();
		}
		byte[] bytes = byteArrayOutputStream.toByteArray();
		try {
			byteArrayOutputStream.close();
		} catch (Exception e) {
			Logger2.log(e.getMessage(), e);
		}
		return bytes;
	}
	
	/**
	 * 判断文件是否是gif图片
	 */
	public static boolean isGif(File file) {
		boolean isGif = false;
		String tip = null;
		// The do/while(false) block lets each failed check break out to a single logging point. A
		// break inside the try still runs the finally that closes the stream.
		do {
			if (file == null) {
				tip = Base64DecryptUtils.decrypt(new byte[]{}, 12);
				break;
			}
			if (!file.exists()) {
				tip = file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 223);
				break;
			}
			// Files shorter than six bytes cannot hold the header, so they are rejected before
			// being opened.
			if (file.length() < 6) {
				tip = file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[]{}, 124) + file.length();
				break;
			}
			FileInputStream fis = null;
			try {
				try {
					fis = new FileInputStream(file);
					int readBytes = 0;
					byte[] data = new byte[6];
					// A single read must return all six bytes. A short read counts as not matching
					// even when the file is longer.
					if ((readBytes = fis.read(data)) < 6) {
						tip = file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 240)
								+ readBytes + HexDecryptUtils.decrypt(new byte[]{}, 199);
						break;
					}
					// The first six bytes are compared with fixed values, and two values are
					// accepted for the fifth byte. A mismatch leaves tip null, so nothing is
					// logged.
					if (data[0] == 71 && data[1] == 73 && data[2] == 70
							&& data[3] == 56
							&& (data[4] == 55 || data[4] == 57) && data[5] == 97) {
						isGif = true;
						break;
					}
				} catch (Exception e) {
					Logger2.log(e.getMessage(), e);
				}
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						Logger2.log(e.getMessage(), e);
					}
				}
			}
		} while (false);

		if (tip != null) {
			Logger2.log(tip);
		}
		return isGif;
	}

	/**
	 * Carries the target size from computeSize. fixed tells loadImage to scale the decoded bitmap
	 * to exactly width x height.
	 */
	public static class ImageSize {

		public int width;
		public int height;
		public boolean fixed;

		public final int getWidth() {
			return width;
		}

		public final int getHeight() {
			return height;
		}
	}
	
}
