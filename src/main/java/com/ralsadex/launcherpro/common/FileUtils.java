/*
 * Static file helpers for recursive and filtered deletion; for writing streams, bytes, strings and
 * bitmaps, replacing any existing target and syncing to disk before closing; for bounded reads,
 * name parsing, partial channel copies and storage paths. Most methods swallow IOException and
 * report failure by returning false or null. The channel copy methods rethrow the error after both
 * channels are closed.
 */
package com.ralsadex.launcherpro.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralsadex.mie.launcherpro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.LinkedList;

public class FileUtils {

	public static final String XML_EXT = "xml";
	public static final String DOT = ".";
	private static final int MAX_UNIQUE_ATTEMPTS = 500;
	
	public static InputStream openAsset(Context context, String fileName) throws IOException {
		return context.getAssets().open(fileName);
	}
	
	/**
	 * Returns false for null and for a path that is neither a directory nor a file, for example
	 * one that does not exist.
	 */
	public static boolean deletePath(File path) {
		if (path != null) {
			if (path.isDirectory()) {
				return deleteDirectory(path, true);
			} else if (path.isFile()) {
				return deleteSingleFile(path);
			}
		}
		return false;
	}
	
	public static boolean deleteSingleFile(File file) {
		if (file.isFile()) {
			try {
				return file.delete();
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * Deletes a directory tree in post-order with an explicit stack and a visited set. The first
	 * time a directory is peeked, collectAndDelete deletes its files and pushes its
	 * subdirectories. The second time, when all children have been handled, it is popped and
	 * deleted. For root/a/f.txt: root pushes a, a deletes f.txt, then a is popped and deleted,
	 * then root is popped and deleted. The result is true only if the walk finished and root no
	 * longer exists.
	 */
	public static boolean deleteDirectory(File path, boolean includeSubDirectories) {
		if (path.isDirectory()) {
			// File.delete fails on a non-empty directory, so without recursion only an empty
			// directory is removed.
			if (!includeSubDirectories) {
				try {
					return path.delete();
				} catch (Exception e) {
					return false;
				}
			} else {
				LinkedList<File> stack = new LinkedList<File>();
				HashSet<String> visitSet = new HashSet<String>();
				stack.push(path);
				boolean succeeded = true;
				do {
					File file = stack.peek();
					String filePath = file.getAbsolutePath();
					if (visitSet.contains(filePath)) {
						stack.pop();
						visitSet.remove(filePath);
						// Delete dir here
						file.delete();
					} else {
						visitSet.add(filePath);
						succeeded = collectAndDelete(stack, file, null);
					}
				} while (succeeded && !stack.isEmpty());
				return succeeded && !path.exists();
			}
		}
		return false;
	}

	/**
	 * Uses the same walk as deleteDirectory, but skips any child whose absolute path is in
	 * exclusionSet. Directories that keep an excluded entry stay non-empty, so their own delete
	 * fails silently. No result is reported.
	 */
	public static void deleteDirectoryExcluding(File path, boolean includeSubDirectories, HashSet<String> exclusionSet) {
		if (path.isDirectory()) {
			if (!includeSubDirectories) {
				try {
					path.delete();
				} catch (Exception e) { }
			} else {
				LinkedList<File> stack = new LinkedList<File>();
				HashSet<String> visitSet = new HashSet<String>();
				stack.push(path);
				boolean succeeded = true;
				do {
					File file = stack.peek();
					String filePath = file.getAbsolutePath();
					if (visitSet.contains(filePath)) {
						stack.pop();
						visitSet.remove(filePath);
						// Delete dir here
						file.delete();
					} else {
						visitSet.add(filePath);
						succeeded = collectAndDelete(stack, file, exclusionSet);
					}
				} while (succeeded && !stack.isEmpty());
			}
		}
	}

	/**
	 * Excluded paths must match absolute paths exactly, and a null set excludes nothing. An
	 * unlistable directory is treated as empty. The method returns false only when a file delete
	 * throws.
	 */
	private static final boolean collectAndDelete(LinkedList<File> stack, File dir, HashSet<String> exclusionSet) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (exclusionSet == null || !exclusionSet.contains(child.getAbsolutePath())) {
					if (child.isDirectory()) {
						stack.push(child);
					} else {
						try {
							child.delete();
						} catch (Exception e) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}
	
    public static boolean copyFile(File srcFile, File dstFile) {
        try {
            InputStream in = new FileInputStream(srcFile);
            try {
                return writeStreamToFile(in, dstFile);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Any existing target is removed first, then the stream is copied in 4 KB chunks until read
     * returns -1. The output is flushed and synced before it is closed. The input stream is left
     * open for the caller to close.
     */
    public static boolean writeStreamToFile(InputStream input, File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4 * 1024]; // or other buffer size
                int read;

                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }

                return true;
            } finally {
                output.flush();
                try {
                    output.getFD().sync();
                } catch (IOException e) {
                }
                output.close();
            }
        } catch (IOException e) { }
        return false;
    }

    /**
     * Returns false for a null or recycled bitmap or when opening or writing the file throws an
     * IOException.
     */
    public static boolean saveBitmapWithFormat(Bitmap bmp, File destFile, Bitmap.CompressFormat format, int quality) {
    	if (bmp != null && !bmp.isRecycled()) {
    		try {
                if (destFile.exists()) {
                	destFile.delete();
                }
                FileOutputStream fos = null;
                fos = new FileOutputStream(destFile);
                try {
                	bmp.compress(format, quality, fos);
                	return true;
                } finally {
                	fos.flush();
                	try {
                		fos.getFD().sync();
                	} catch (IOException e) {
                	}
                	fos.close();
                }
            } catch (IOException e) {
            }
    	}
    	return false;
    }
    
    /**
     * Always uses PNG. PNG is lossless, so Bitmap.compress ignores the quality for it.
     */
    public static boolean saveBitmapWithQuality(Bitmap bmp, File destFile, int quality) {
    	return saveBitmapWithFormat(bmp, destFile, Bitmap.CompressFormat.PNG, quality);
    }
    
    public static boolean saveBitmap(Bitmap bmp, File destFile) {
    	return saveBitmapWithQuality(bmp, destFile, 100);
    }

    /**
     * A null or empty string returns false and leaves destFile untouched. The text is encoded with
     * the platform default charset.
     */
    public static boolean writeStringToFile(String data, File destFile) {
   		if (!TextUtils.isEmpty(data)) {
   			try {
   				if (destFile.exists()) {
   					destFile.delete();
   				}
   				destFile.createNewFile();
   				FileOutputStream fos = new FileOutputStream(destFile);
   				try {
   					fos.write(data.getBytes());
   					return true;
   				} finally {
   					fos.flush();
   					try {
   						fos.getFD().sync();
   					} catch (IOException e) {
   					}
   					fos.close();
   				}
   			} catch (IOException e) {
   			}
   		}
   		return false;
   	}
    
    /**
     * Only null returns false early. An empty array still replaces the target with an empty file.
     */
    public static boolean writeBytesToFile(byte[] bytes, File file) {
    	if (bytes != null) {
    		try {
    			if (file.exists()) {
    				file.delete();
    			}
    			file.createNewFile();
    			FileOutputStream fos = new FileOutputStream(file);
    			try {
    				fos.write(bytes);
    				return true;
    			} finally {
    				fos.flush();
    				try {
    					fos.getFD().sync();
    				} catch (IOException e) {
    				}
    				fos.close();
    			}
    		} catch (IOException e) {
    		}
    	}
    	return false;
    }
   	
    public static String readFileToString(File file) {
    	String result = null;
    	// 5 << 20 is 5,242,880 bytes. Larger files and non-files give null, and so does any
    	// exception while reading.
    	if (file != null && file.isFile() && file.length() <= (5 << 20)) { // Max file size: 5M
    		try {
    			ByteArrayOutputStream output = new ByteArrayOutputStream();
    			InputStream input = new FileInputStream(file);
    			try {
    				byte[] buffer = new byte[4 << 10];
    				int read = -1;
    				while ((read = input.read(buffer)) >= 0) {
    					output.write(buffer, 0, read);
    				}
    				// The bytes are decoded with the platform default charset.
    				result = new String(output.toByteArray());
    			} finally {
    				input.close();
    				output.close();
    			}
    		} catch (Exception e) {
    			result = null;
    		}
    	}
    	return result;
    }
    
    public static boolean isExternalStorageMounted() {
    	final String state = Environment.getExternalStorageState();
    	if (Environment.MEDIA_MOUNTED.equals(state)) {
    		return true;
    	}
    	return false;
    }
    
    public static File getExternalStorageDir() {
    	return Environment.getExternalStorageDirectory();
    }
    
    public static String getExternalStoragePath() {
    	final File dir = getExternalStorageDir();
    	return dir == null ? null : dir.getAbsolutePath();
    }
    
    /**
     * Returns the file itself if it does not exist. Otherwise it appends "_i" to the whole name,
     * extension included, so "a.png" is tried as "a.png_0", then "a.png_1" and so on. The result
     * is null for a null input or when all 500 candidates already exist.
     */
    public static File getUniqueFile(File file) {
    	File result = null;
    	if (file == null) {
    	} else if (file.exists()) {
    		File parent = file.getParentFile();
    		if (!parent.exists()) {
    			parent.mkdirs();
    		}
    		for (int i = 0; i < MAX_UNIQUE_ATTEMPTS; ++i) {
    			String fileName = file.getName() + "_" + i;
    			File theFile = new File(parent, fileName);
    			if (!theFile.exists()) {
    				result = theFile;
    				break;
    			}
    		}
    	} else {
    		result = file;
    	}
    	return result;
    }
    
    /**
     * Keeps the text before the first dot: "a.b.png" gives "a", and ".hidden" gives an empty
     * string.
     */
    public static String getNameWithoutExtension(String fileName) {
   		if (fileName != null) {
   			if (fileName.contains(DOT)) {
   				String[] arr = fileName.split("\\" + DOT);
   				if (arr.length > 0) {
   					fileName = arr[0];
   				}
   			}
   		}
   		return fileName;
   	}
   	
   	/**
   	 * Returns the last dot-separated segment: "a.b.png" gives "png". split drops trailing empty
   	 * strings, so "a." yields a single element and the result is null.
   	 */
   	public static String getExtension(String fileName) {
   		String ext = null;
   		if (fileName != null) {
   			if (fileName.contains(DOT)) {
   				String[] arr = fileName.split("\\" + DOT);
   				if (arr.length > 1) {
   					ext = arr[arr.length - 1];
   				}
   			}
   		}
   		return ext;
   	}
   	
   	/**
   	 * The comparison is case-sensitive, so "icons.XML" is not treated as XML.
   	 */
   	public static boolean isXmlFile(String path) {
   		return XML_EXT.equals(getExtension(path));
   	}
   	
   	public static boolean isExistingFile(String filePath) {
   		if (filePath != null) {
   			File file = new File(filePath);
   			if (file.exists() && file.isFile()) {
   				return true;
   			}
   		}
   		return false;
   	}
   	
   	public static void copyFileTail(File srcFile, File dstFile, int tailSize) throws Exception {
		if (dstFile.exists()) {
			dstFile.delete();
		}
		dstFile.createNewFile();
		FileChannel fcin = new FileInputStream(srcFile).getChannel();
		FileChannel fcout = new FileOutputStream(dstFile).getChannel();
		Exception error = null;
		try {
			final long minSize = 0;
			long size;
			// A negative tailSize is clamped to 0.
			if (tailSize < minSize) {
				tailSize = (int) minSize;
			}
			size = fcin.size();
			if (size <= tailSize) {
				fcin.transferTo(size, size, fcout);
			} else {
				fcin.position(size - tailSize);
			}
			fcout.transferFrom(fcin, fcout.size(), size);
		} catch (Exception e) {
			error = e;
		} finally {
			if (fcin != null) {
				fcin.close();
			}
			if (fcout != null) {
				fcout.close();
			}
		}
		if (error != null) {
			throw error;
		}
	}
   	
   	/**
   	 * Copies from offset to the end of srcFile; a negative offset becomes 0, and an offset at or
   	 * past the end copies the whole file. For a 100-byte source, offset 30 copies bytes 30 to 99,
   	 * while offset 150 copies all 100. transferTo stops at the end of the source, so passing the
   	 * full size as the count is harmless.
   	 */
   	public static void copyFileFrom(File srcFile, File dstFile, int offset) throws Exception {
		if (dstFile.exists()) {
			dstFile.delete();
		}
		dstFile.createNewFile();
		FileChannel fcin = new FileInputStream(srcFile).getChannel();
		FileChannel fcout = new FileOutputStream(dstFile).getChannel();
		Exception error = null;
		try {
			final long minSize = 0;
			long size;
			if (offset < minSize) {
				offset = (int) minSize;
			}
			size = fcin.size();
			long start = 0;
			if (size <= offset) {
				// Full copy
				start = 0;
			} else {
				// Keep tail only
				start = offset;
			}
			fcin.transferTo(start, size, fcout);
		} catch (Exception e) {
			error = e;
		} finally {
			if (fcin != null) {
				fcin.close();
			}
			if (fcout != null) {
				fcout.close();
			}
		}
		if (error != null) {
			throw error;
		}
	}
   	
   	/**
   	 * Creates all missing parent directories. Any failure is swallowed.
   	 */
   	public static void createDirectory(String dir) {
   		try {
   			File file = new File(dir);
   			if (!file.exists()) {
   				file.mkdirs();
   			}
   		} catch (Exception e) { }
   	}
   	
   	/**
   	 * Deletes only the direct children, so a subdirectory goes only if it is already empty. The
   	 * result is true once the loop finishes, whatever each delete returned. It is false if dir is
   	 * missing, is not a directory, or an exception occurs.
   	 */
   	public static boolean clearDirectory(String dir) {
   		boolean success = false;
   		File dirFile = new File(dir);
   		try {
   			if (dirFile.exists() && dirFile.isDirectory()) {
   				for (File child: dirFile.listFiles()) {
   					child.delete();
   				}
   				success = true;
   			}
   		} catch (Exception e) { }
   		return success;
   	}
    
    /**
     * The parent of getFilesDir is the app's private data directory. The result is null for a null
     * context or a null files directory.
     */
    public static File getAppRootDir(Context context) {
    	File parent = null;
    	if (context != null) {
            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                parent = filesDir.getParentFile();
            }
        }
    	return parent;
    }
    
    /**
     * Shows a short Toast when storage is not mounted, so it must be called where a Toast can be
     * displayed.
     */
    public static boolean ensureSdcardAvailable(Context context) {
        boolean available = isExternalStorageMounted();
        if (!available) {
            Toast.makeText(context, R.string.tips_no_usable_sdcard, Toast.LENGTH_SHORT).show();
        }
        return available;
    }
    
    /**
     * Creates the whole drawable path under external storage if it is missing. It returns the File
     * whether or not mkdirs succeeded.
     */
    public static File getLauncherDrawableDir() {
		File dir = new File(AppDirs.DRAWABLE_DIR_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
