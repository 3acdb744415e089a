package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

/**
 * <p>文件操作工具类</p>
 *
 */
public class FileUtil {

	private final static String FILE_EXTENSION_SEPARATOR = ".";

	/**
	 * 判断文件是否存在
	 * 
	 * @param file
	 *            文件路径
	 * @return true 文件存在
	 */
	public static boolean isFileExist(String file) {
		return isFileExist(new File(file));
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param file
	 * @return
	 */
	public static boolean isFileExist(File file) {
		return null != file && file.exists()
				&& (file.isFile() || file.isDirectory());
	}

	/**
	 * 获取SDCard路径信息
	 *
	 * @return SDCard路径
	 */
	public static String getStorageDirectory() {
		try {
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getPath() : "";
		}catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String getExStoragePath() {
		try {
			Class<?> environmentcls = Class.forName("android.os.Environment");
			Method setUserRequiredM = environmentcls.getMethod(
					"setUserRequired", boolean.class);
			setUserRequiredM.invoke(null, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 拷贝文件
	 * 
	 * @param srcPath
	 * @param dstPath
	 * @return
	 */
	public static boolean copyFile(String srcPath, String dstPath) {
		boolean rlt = false;
		try {
			if (!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(dstPath)) {
				File dstFl = new File(dstPath);
				// The source is opened first, so a missing source leaves the destination alone; the
				// destination is then removed so a failed copy cannot leave the old content looking
				// current. Copying a file onto itself reads the still open, removed file.
				InputStream input = new FileInputStream(new File(srcPath));
				if (dstFl.exists()) {
					dstFl.delete();
				}
				rlt = copyFile(input, dstPath);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return rlt;
	}

	/**
	 * <p>读取指定路径文件内容，针对txt，java等小文件</p>
	 * 
	 * @param flPath
	 * @return 文件内容，若文件不存在，则返回null
	 */
	public static String readFile(String flPath) {
		String rlt = null;
		File file = new File(flPath);
		// On success the full text, line breaks included, returns from inside the try. After an
		// IOException the text read so far is returned, and null only when the path is not an
		// existing regular file.
		if (null != file && file.isFile() && file.exists()) {
			InputStreamReader streamReader = null;
			BufferedReader reader = null;
			StringBuffer sb = new StringBuffer();
			try {
				streamReader = new InputStreamReader(new FileInputStream(file));
				reader = new BufferedReader(streamReader);
				char[] buffer = new char[1024];
				int len;
				// 按块读入，直到读入-1为文件结束
				while ((len = reader.read(buffer)) != -1) {
					sb.append(buffer, 0, len);
				}
				return sb.toString();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				close(reader);
				close(streamReader);
			}
			// 读取出错时返回已读到的内容
			rlt = sb.toString();
		}
		return rlt;
	}

	/**
	 * <p>拷贝文件</p>
	 * 
	 * @param input
	 *            数据源
	 * @param savePath
	 *            存储目标
	 * @return
	 */
	public static boolean copyFile(InputStream input, String savePath) {
		boolean rlt = false;
		if (null != input && !TextUtils.isEmpty(savePath)) {
			FileOutputStream fos = null;
			try {
				// The output is opened without append, so an existing file is truncated. Both
				// streams are closed, after an exception too, when false is returned.
				fos = new FileOutputStream(new File(savePath));
				byte[] buffer = new byte[1024 * 4];
				int len;
				while ((len = input.read(buffer, 0, buffer.length)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				close(fos);
				close(input);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				close(fos);
				close(input);
			}
		}
		return rlt;
	}

	public static String geStringFromAssets(Context context, String fileName) {
		return null;
	}

	/**
	 * 获取指定Assets目录下指定文件数据
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static byte[] getByteDataFromAssets(Context context, String fileName) {
		byte[] ret = null;
		if (null != context && !TextUtils.isEmpty(fileName)) {
			InputStream in = null;
			try {
				in = getInputStreamByAssetsName(context, fileName);
				// The buffer size comes from available(), and readFully fills it even when one read
				// returns less. When the asset cannot be opened, in is null and the resulting
				// exception leaves ret null.
				int length = in.available();

				ret = new byte[length];

				new DataInputStream(in).readFully(ret);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != in) {
					try {
						in.close();
						in = null;
					} catch (Exception ignored) {
						ignored.printStackTrace();
					}
				}
			}
		}

		return ret;
	}

	/**
	 * <p>获取指定Assets目录下指定文件输入流</p>
	 * 
	 * @param context
	 * @param fileName
	 *            文件相对Assets目录名称
	 * @return
	 */
	public static InputStream getInputStreamByAssetsName(Context context,
			String fileName) {
		InputStream rlt = null;
		if (null != context && !TextUtils.isEmpty(fileName)) {
			try {
				rlt = context.getAssets().open(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}

	/**
	 * <p>删除文件夹内容</p>
	 * 
	 * @param file
	 */
	public static void deleteDirContent(File file) {
		if (file != null && file.isDirectory()) {
			File[] flList = file.listFiles();
			if (flList != null) {
				for (int count = 0; count < flList.length; count++) {
					if (flList[count].exists()) {
						if (flList[count].isDirectory()) {
							deleteDir(flList[count]);
						} else {
							// deleteOnExit registers the file before delete runs, so the file is
							// still deleted at VM exit if the immediate delete fails.
							flList[count].deleteOnExit();
							flList[count].delete();
						}
					}
				}
			}
		}
	}

	/**
	 * <p>删除文件夹</p>
	 * 
	 * @param dir
	 * @return
	 */
	public static boolean deleteDir(String dir) {
		boolean rlt = false;
		if (!TextUtils.isEmpty(dir)) {
			rlt = deleteDir(new File(dir));
		}
		return rlt;
	}

	/**
	 * <p>删除文件夹</p>
	 * 
	 * @param file
	 * @return
	 */
	public static boolean deleteDir(File file) {
		boolean rlt = false;
		try {
			if (null != file && file.exists()) {
				if (file.isDirectory()) {
					String[] flList = file.list();
					// list() returns null for an unreadable directory; the exception this causes
					// is caught below and the method returns false. The loop stops at the first
					// child that fails to delete, leaving the rest and the directory itself in
					// place.
					for (int count = 0; count < flList.length; count++) {
						if (deleteDir(new File(file, flList[count]))) {
							continue;
						} else {
							return rlt;
						}
					}
					file.deleteOnExit();
					rlt = file.delete();
				} else {
					file.deleteOnExit();
					rlt = file.delete();
				}
			}
		} catch (Exception e) {
		}
		return rlt;
	}

	/**
	 * <p>删除指定路径文件</p>
	 * 
	 * @param path
	 * @return
	 */
	public static boolean deleteFile(String path) {
		boolean rlt = false;
		if (!TextUtils.isEmpty(path)) {
			try {
				File file = new File(path);
				// True only when the file existed and delete() removed it.
				if (file.exists()) {
					rlt = file.delete();
					file.deleteOnExit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rlt;
	}

	/**
	 * <p>关闭可关闭对象资源操作</p>
	 * 
	 * @param closeable
	 */
	public static void close(Closeable closeable) {
		if (null != closeable) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * <p>拷贝assets目录下文件到指定文件</p>
	 * 
	 * @param context
	 * @param assetName
	 *            assets目录下文件名称
	 * @param targetFile
	 *            存储目标文件
	 */
	public static void cpAsst(Context context, String assetName, File targetFile) {
		cpAsst(context, assetName, targetFile, false);
	}

	/**
	 * <p>拷贝assets目录下文件到指定文件</p>
	 * 
	 * @param context
	 * @param assetName
	 *            assets目录下文件名称
	 * @param targetFile
	 *            存储目标文件
	 * @param enc
	 *            是否存在加密文件
	 */
	public static void cpAsst(Context context, String assetName,
			File targetFile, boolean enc) {
		InputStream inputstream = null;
		FileOutputStream fos = null;
		try {
			inputstream = context.getAssets().open(assetName);
			fos = new FileOutputStream(targetFile);
			writeStream(inputstream, fos);
			close(fos);
			close(inputstream);
		} catch (IOException e) {
			e.printStackTrace();
			close(fos);
			close(inputstream);
		}
	}

	public static long writeStream(InputStream inputStream,
			OutputStream outputStream) {
		byte[] buf = new byte[1024];
		long count = 0;
		try {
			while (true) {
				int rlen = inputStream.read(buf);
				if (rlen == -1) {
					break;
				}
				outputStream.write(buf, 0, rlen);
				count += rlen;
			}
		} catch (IOException e) {
		}
		return count;
	}

	/**
	 * <p>清理文件夹</p>
	 */
	public static boolean clearDir(String dirPath) {
		// A trailing separator is added before the File is built; File normalizes it away, so this
		// does not change which directory is read.
		if (!dirPath.endsWith(File.separator)) {
			dirPath = dirPath + File.separator;
		}
		File playFile = new File(dirPath);
		File[] files = null;
		// A missing path or a plain file yields false. A directory that is emptied is also
		// deleted, so despite the name the directory itself is removed, and the first failing
		// child aborts the rest.
		boolean rlt = (playFile.exists()) && (playFile.isDirectory());
		if (rlt) {
			files = playFile.listFiles();
			if (files != null) {
				boolean childDeleted = true;
				for (int i = 0; i < files.length; i++) {
					if (files[i].isFile()) {
						childDeleted = deleteFile(files[i].getAbsolutePath());
						if (!childDeleted) {
							break;
						}
					} else {
						childDeleted = clearDir(files[i].getAbsolutePath());
						if (!childDeleted) {
							break;
						}
					}
				}
				if (!childDeleted) {
					return false;
				}

				if (!playFile.delete()) {
					return false;
				}
			} else {
				return false;
			}
		}
		return rlt;
	}

	/**
	 * <p>写文件，append为false时替换旧的内容</p>
	 * 
	 * @param filePath
	 *            路径
	 * @param content
	 *            内容
	 * @return
	 */
	public synchronized static boolean writeFile(String filePath,
			String content, boolean append) {
		boolean rlt = false;
		// An empty content string writes nothing and returns false, so this cannot be used to
		// create or truncate a file to zero length. Any exception is swallowed and also reported
		// as false.
		if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(filePath)) {
			FileWriter fileWriter = null;
			try {
				// The parent folder is created first because FileWriter does not create missing
				// directories.
				makeDirs(filePath);
				fileWriter = new FileWriter(filePath, append);
				fileWriter.write(content);
				fileWriter.flush();
				rlt = true;
			} catch (Exception e) {
			} finally {
				close(fileWriter);
			}
		}
		return rlt;
	}

	public static boolean makeDir(String path) {
		boolean rlt = false;
		File file = new File(path);
		// Returns false both when the directory already exists and when creation fails.
		if (!file.exists()) {
			rlt = file.mkdirs();
		}
		return rlt;
	}

	/**
	 * <p>根据文件路径递归创建文件</p>
	 * 
	 * @param filePath
	 * @return true存在或创建成功
	 */
	public static boolean makeDirs(String filePath) {
		boolean rlt = false;
		String folderName = getFolderName(filePath);
		if (TextUtils.isEmpty(folderName)) {
			return rlt;
		}

		File folder = new File(folderName);
		// True when the folder already exists as a directory or mkdirs succeeds. A path with no
		// separator gives an empty folder name and false, even though a bare file name needs no
		// folder.
		return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
	}

	/**
	 * <p>根据传进来的文件路径，返回文件所在目录路径</p>
	 * @param filePath
	 * @return
	 */
	public static String getFolderName(String filePath) {
		String rlt = filePath;
		if (!TextUtils.isEmpty(filePath)) {
			int filePosi = filePath.lastIndexOf(File.separator);
			// Example: "/a/b/c.txt" gives "/a/b", "c.txt" gives "", and a null or empty input is
			// returned unchanged.
			rlt = filePosi == -1 ? "" : filePath.substring(0, filePosi);
		}

		return rlt;
	}

	/**
	 * <p>写文件</p>
	 * 
	 * @param file
	 * @param strs
	 */
	public static void writeStrings(File file, String[] strs) {
		BufferedWriter bfWriter = null;
		try {
			bfWriter = new BufferedWriter(new FileWriter(file));
			for (int count = 0, len = strs.length; count < len; count++) {
				bfWriter.write(strs[count] + "\n");
				bfWriter.flush();
			}

			close(bfWriter);
		} catch (IOException e) {
			e.printStackTrace();
			close(bfWriter);
		}
	}

	public static void moveFile(String sourceFilePath, String destFilePath) {
		if (!TextUtils.isEmpty(sourceFilePath)
				&& !TextUtils.isEmpty(destFilePath)) {
			moveFile(new File(sourceFilePath), new File(destFilePath));
		}
	}

	/**
	 * 
	 * 将文件从指定目录剪切到其它目录中,删除指定目录原有文件
	 * 
	 * @param srcFile
	 *            源文件
	 * @param destFile
	 *            目标文件
	 * 
	 */
	public static void moveFile(File srcFile, File destFile) {
		boolean rename = false;
		if (srcFile != null && destFile != null) {
			// renameTo can fail across file systems, so the fallback is copy then delete. The
			// source is deleted only when the copy succeeded.
			rename = srcFile.renameTo(destFile);
			if (!rename && copyFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath())) {
				deleteFile(srcFile.getAbsolutePath());
			}
		}

	}

	/**
	 * 获取文件大小
	 * 
	 * @param file
	 * @return 指文件不存在则返回-1，否则返回File对应大小
	 */
	public static long getFileSize(File file) {
		return isFileExist(file) ? file.length() : -1;
	}

	/**
	 * 获取指定Dir大小
	 * 
	 * @param file
	 * @return
	 */
	public static long getDirSize(File file) {
		long rlt = 0L;
		if (null != file && file.exists()) {
			if (file.isFile()) {
				rlt += file.length();
			} else if (file.isDirectory()) {
				File[] children = file.listFiles();
				// listFiles() returns null for an unreadable directory, which then adds nothing.
				for (int i = 0; children != null && i < children.length; i++) {
					rlt += getDirSize(children[i]);
				}
			}
		}

		return rlt;
	}

	public static long getFileSize(String filepath) {
		long size = 0;
		File file = new File(filepath);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				// The channel's size is a long, so files of 2 GB or more are sized correctly; it
				// returns 0 for a missing file, unlike getFileSize(File), which returns -1.
				size = fis.getChannel().size();
				fis.close();
			} catch (Exception e) {
				size = 0;
				e.printStackTrace();
			}
		}
		return size;
	}

	/**
	 * <p>获取文件扩展名</p>
	 * 
	 * @param filePath
	 *            文件路径
	 * @return
	 */
	public static String getFileExtension(String filePath) {
		String rlt = filePath;
		if (!TextUtils.isEmpty(filePath)) {
			int extenPosi = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
			int filePosi = filePath.lastIndexOf(File.separator);
			// A dot before the last separator is ignored. Example: "/a.b/c" gives "",
			// "/a/c.tar.gz" gives "gz", and a null or empty input is returned unchanged.
			rlt = extenPosi == -1 ? "" : (filePosi >= extenPosi ? ""
					: filePath.substring(extenPosi + 1));
		}

		return rlt;
	}

	/**
	 * <p>判断目录或文件下是否包含指定后缀文件</p>
	 * 
	 * @param path
	 *            文件或文件目录
	 * @param type
	 *            文件后缀，例如xml，txt, lic, java等
	 * @return
	 */
	public static boolean hasFileType(String path, String type) {
		boolean rlt = false;
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(type)) {
			File file = new File(path);
			if (file.exists()) {
				if (file.isDirectory()) {
					File[] listFile = file.listFiles();
					for (int count = 0, size = listFile == null ? 0 : listFile.length; count < size; count++) {
						if (hasFileType(listFile[count].getAbsolutePath(),
								type)) {
							return true;
						}
					}
				} else {
					// The suffix match is case sensitive and excludes the dot, so "txt" matches
					// "a.txt" but not "a.TXT".
					rlt = type.equals(getFileExtension(path));
				}
			}
		}

		return rlt;
	}

	public String getSDTotalSize(Context context) {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Both factors are long, so the product does not overflow for large volumes.
		return Formatter.formatFileSize(context, blockSize * totalBlocks);
	}

	/**
	 * 获得SD卡剩余容量，即可用大小
	 * 
	 * @return long
	 */
	public static long getSDAvailableSize(Context context) {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return (blockSize * availableBlocks);
	}

	/**
	 * <p>修改文件名</p>
	 * <p>eg: renameFile("/mnt/sdcard/1.txt","2.txt");</p>
	 * 
	 * @param oldname
	 *            原文件全名
	 * @param newname
	 *            新文件名
	 */
	public static void renameFile(String oldname, String newname) {
		File oldfile = new File(oldname);
		// Only the name changes; the file stays in its parent directory, and an existing target is
		// never overwritten.
		File newfile = new File(oldfile.getParentFile().getAbsolutePath()
				+ File.separator + newname);
		if (oldfile.exists() && !newfile.exists()) {
			oldfile.renameTo(newfile);
		}
	}

	/**
	 * 读取文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static Object readObjectFromFile(String filePath) {
		Object result = null;
		if (!TextUtils.isEmpty(filePath)) {
			File readFile = new File(filePath);
			if (readFile.exists()) {
				ObjectInputStream objectInputStream = null;
				FileInputStream in = null;
				try {
					in = new FileInputStream(readFile);
					objectInputStream = new ObjectInputStream(in);
					// Only IOException and ClassNotFoundException are caught, and on either one
					// null is returned; the streams are closed either way.
					result = objectInputStream.readObject();
					objectInputStream.close();
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} finally {
					close(objectInputStream);
					close(in);
				}
			}
		}

		return result;
	}

	/**
	 * 将对象写到指定的文件
	 * 
	 * @param obj
	 * @param filePath
	 * @return
	 */
	public static boolean writeObjectToFile(Object obj, String filePath) {
		boolean result = false;
		if (null != obj && !TextUtils.isEmpty(filePath)) {
			File writeFile = new File(filePath);
			FileOutputStream out = null;
			ObjectOutputStream objectOutputStream = null;
			try {
				makeDirs(filePath);
				if (!writeFile.exists()) {
					// An existing file is overwritten in full by the FileOutputStream opened next.
					writeFile.createNewFile();
				}

				out = new FileOutputStream(writeFile);
				objectOutputStream = new ObjectOutputStream(
						out);
				objectOutputStream.writeObject(obj);
				objectOutputStream.flush();
				out.flush();

				objectOutputStream.close();
				out.close();

				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				close(objectOutputStream);
				close(out);
			}
		}

		return result;
	}

	/**
	 * <p> 根据文件路径创建文件</p>
	 * 
	 * @param file
	 * @return true创建成功，false创建失败
	 */
	public static boolean createFile(File file) throws IOException {
		boolean result = false;
		if (null != file && !file.exists()) {
			File parentFile = file.getParentFile();

			// 如果文件夹不存在或者文件夹创建失败，就返回false
			if (!parentFile.exists() && !(parentFile.mkdirs())) {
				return result;
			} else if (!file.createNewFile()) {
				return result;
			}
		}

		// Also true when the file already existed, not only when it was created here.
		return true;
	}

}
