package com.talvirio.gamesdk.utils;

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
 * @Description: (文件操作帮助类)
 */
public class FileUtil {
    private final static String FILE_EXTENSION_SEPARATOR = ".";
    /**
     * @param filepath
     * @return
     * @Description: 判断文件是否存在
     */
    public static boolean isFileExist(String filepath) {
        // A null path throws here before the File overload's null check is reached.
        return isFileExist(new File(filepath));
    }

    /**
     * @param file
     * @return
     * @Description: 判断文件是否存在
     */
    public static boolean isFileExist(File file) {
        if (file == null) {
            return false;
        }
        // Both the isFile and isDirectory checks pass for any existing regular file or directory;
        // other kinds of entry count as absent.
        if (file.exists() && (file.isFile() || file.isDirectory())) {
            return true;
        }
        return false;
    }


    public static String getStorageDirectory() {
    	// Returns "" rather than null when storage is not mounted or the lookup throws, so callers
    	// must test for an empty string.
    	String path = "";
    	try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdDir = Environment.getExternalStorageDirectory();
				path = sdDir.getPath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return path;
    }


	/**
	 * @param @return 设定文件
	 * @return String 返回类型
	 * @throws
	 * @Description: 获取SD卡的路径
	 */
	public static String getExStoragePath() {
        try {
            // Looks up setUserRequired by reflection; on builds without it, the exception is
            // logged and the path is still looked up below.
            Class environmentClass = Class.forName("android.os.Environment");
            Method setUserRequired = environmentClass.getMethod("setUserRequired", boolean.class);
            setUserRequired.invoke(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


	/**
	 * @param String   源文件路径
	 * @param String   目标文件路径
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description:拷贝文件
	 */
	public static boolean copyFile(String srcPath, String dstPath) {
        boolean rlt = false;
        try {
			if(!TextUtils.isEmpty(srcPath) && !TextUtils.isEmpty(dstPath)) {
                File dstFl = new File(dstPath);
                // The source is opened first, so a missing source leaves the target alone; then the
                // existing target is removed, so a failed copy leaves no destination file at all.
                // Copying a file onto itself reads the still open, removed file.
                InputStream is = new FileInputStream(new File(srcPath));
                if(dstFl.exists()) {
                    dstFl.delete();
                }
                // The stream opened here is closed by the stream overload.
                rlt = copyFile(is, dstPath);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return rlt;
    }


	/**
	 * @param String   文件路径
	 * @param @return 设定文件
	 * @return String 返回类型
	 * @throws
	 * @Description: 读取文件内容
	 */
	public static String readFile(String flPath) {
			StringBuffer sb = new StringBuffer();
			File file = new File(flPath);
			// Returns null for a missing path or a directory, and the text read so far if reading
			// fails.
			if(file != null && file.isFile() && file.exists()) {
				InputStreamReader isReader = null;
				BufferedReader reader = null;
				try {
					isReader = new InputStreamReader(new FileInputStream(file));
					reader = new BufferedReader(isReader);
					char[] data = new char[1024];
					int len = 0;
					// Read in blocks, so line terminators are kept as they are in the file.
					while((len = reader.read(data)) != -1) {
						sb.append(data, 0, len);
					}
					return sb.toString();
				} catch(IOException e) {
					e.printStackTrace();
				} finally {
					close(reader);
					close(isReader);
				}
				// 读取出错时返回已读到的内容
				return sb.toString();
			}
			return null;
	}


	public static boolean copyFile(InputStream is, String savePath) {
        boolean rlt = false;
        FileOutputStream fos = null;
        try {
            if(is != null && !TextUtils.isEmpty(savePath)) {
                // The file is created or truncated even if reading later fails; on an exception
                // both streams are closed as well.
                fos = new FileOutputStream(new File(savePath));
                byte[] buffer = new byte[4096];
                int len = 0;
                // Copies in 4096-byte chunks; read may return fewer bytes than asked, so only len
                // bytes are written each pass.
                while ((len = is.read(buffer, 0, buffer.length)) != -1) { 
                    fos.write(buffer, 0, len); 
                }
                fos.flush();
                close(fos);
                close(is);
                return true ;
			}        	
		} catch (Exception e) {
			e.printStackTrace();
			close(fos);
			close(is);
		}
        return rlt;
    }

	/**
	 * 暂未实现，始终返回 null
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String geStringFromAssets(Context context, String fileName) {
		
		return null;
	}

	/**
	 *  读取assets目录下文件的全部字节
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static byte[] getByteDataFromAssets(Context context, String fileName) {
        byte[] ret = null;
        if(context != null && !TextUtils.isEmpty(fileName)) {
            InputStream in = null;
            try {
                in = getInputStreamByAssetsName(context, fileName);
                // available() is only an estimate, so the result can be shorter than the asset;
                // readFully fills the array even when one read returns less.
                int length = in.available();  
                ret = new byte[length];  
                // If the asset could not be opened, in is null and the NullPointerException is
                // caught, so null is returned.
                new DataInputStream(in).readFully(ret);
                
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }

	/**
	 * @param @param  Context 环境
	 * @param @param  String  系统assets目录文件名
	 * @param @return 设定文件
	 * @return InputStream 返回类型
	 * @throws
	 * @Description: 根据assets目录下的文件名获取文件的输入流
	 */
	public static InputStream getInputStreamByAssetsName(Context context, String name) {
        InputStream rlt = null;
        if(context != null && !TextUtils.isEmpty(name)) {
            try {
            	rlt = context.getAssets().open(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rlt;
    }


	/**
	 * @param @param File 文件目录
	 * @param @return 设定文件
	 * @return void 返回类型
	 * @throws
	 * @Description: 删除文件夹以及目录下的文件
	 */
	public static void deleteDirContent(File flDir) {
        if(flDir == null || !flDir.isDirectory()) {
            return ;
        }
        // listFiles returns null on an I/O error or lack of access, which leaves the directory
        // untouched.
        File[] files = flDir.listFiles();
        if(files == null) {
            return;
        }
        for (int index = 0; index < files.length; index++) {
            if(files[index].exists()) {
                if(files[index].isDirectory()){
                    // Subdirectories are removed entirely, but flDir itself is kept.
                    deleteDir(files[index]);
                }else {
                    // deleteOnExit is registered before delete, so a file that cannot be removed
                    // now is retried at JVM exit.
                    files[index].deleteOnExit();
                    files[index].delete();
                }
            }
        }
    }


	/**
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 删除文件夹
	 */
	public static boolean deleteDir(String path) {
		boolean rlt = false;
        if(!TextUtils.isEmpty(path)) {
            rlt = deleteDir(new File(path));
        }
		return rlt;
    }


	/**
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 递归删除文件夹以及下面的文件
	 */
	public static boolean deleteDir(File flFile) {
		boolean rlt = false;
        if(flFile != null && flFile.exists()) {
		    try {
		        if (flFile.isDirectory()) {
		            // list() can return null; the resulting exception is swallowed and false is
		            // returned.
		            String[] children = flFile.list();
		            // The first child that fails to delete stops the walk and returns false,
		            // leaving later siblings and this directory in place.
		            for (int index = 0; index < children.length; index++) {
		                boolean success = deleteDir(new File(flFile, children[index]));
                        if (!success) {
                            return rlt;
                        }
		            }
		            flFile.deleteOnExit();
		            rlt =  flFile.delete();
		        } else {
			        flFile.deleteOnExit();
			        rlt = flFile.delete();
		        }
		    }catch(Exception e) {}
        }
        return rlt;
    }


	/**
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 删除文件
	 */
	public static boolean deleteFile(String path) {
		boolean rlt = false;
        if(!TextUtils.isEmpty(path)) {
		    try {
                File file = new File(path);
                if(file.exists()) {
                    // True only when the file existed and delete removed it.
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
	 * @param obj 需要关闭的对象
	 * @Description: 关闭流
	 */
	public static void close(Closeable obj) {
		if(obj != null) {
			try {
	            obj.close();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        } 
		} 
	}


	/**
	 * @param @param context 上下文
	 * @param @param name  assets目录 文件名
	 * @param @param file  需要写入的文件
	 * @return void 返回类型
	 * @throws
	 * @Description: 拷贝Assets目录的文件到指定的文件中
	 */
	public static void cpAsst(Context context, String name, File file) {
		cpAsst(context, name, file, false);
	}


	/**
	 * @param @param context 上下文
	 * @param @param name  assets目录 文件名
	 * @param @param file  需要写入的文件
	 * @param @param isEnc 暂未使用
	 * @return void 返回类型
	 * @throws
	 * @Description: 拷贝Assets目录的文件到指定的文件中
	 */
	public static void cpAsst(Context context, String name, File file, boolean isEnc) {
		InputStream inputStream = null;
		FileOutputStream fileStream = null;
		try {
			inputStream = context.getAssets().open(name);
			fileStream = new FileOutputStream(file);
			// Reaches here only after the asset opened and the output file was created; a null
			// context or name throws outside the IOException catch.
			writeStream(inputStream, fileStream);
			close(fileStream);
			close(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
			close(fileStream);
			close(inputStream);
		}
	}


	/**
	 * @param @param is  写入流
	 * @param @param os  输出流
	 * @return long 写入的字节数
	 * @throws
	 * @Description: 流操作
	 */
	public static long writeStream(InputStream is, OutputStream os) {
		byte[] bytes = new byte[1024];
		int rlen = -1;
		long size = 0;
		
		try {
			// A read or write error ends the copy silently; the count covers only the bytes
			// written before it.
			while((rlen = is.read(bytes)) != -1) {
				os.write(bytes, 0, rlen);
				size += rlen;
			}
		} catch (IOException e) {}
		return size;
	}


	/**
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 清除文件夹里面的所有东西
	 */
	public static boolean clearDir(String path) {
		boolean rlt = false;
		// A null path throws here. The trailing separator makes no difference to the File path.
		if (!path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		File playFile = new File(path);
		if (!playFile.exists() || !playFile.isDirectory()) {
			return false;
		}
		File[] files = playFile.listFiles();
		// When listFiles fails, false is returned and nothing is deleted.
		if(files != null) {
			boolean isSuccess = true;
			for (int i = 0; i < files.length; i++) {
				// Files go through deleteFile, so a file that failed to delete stops the walk.
				if (files[i].isFile()) {
					isSuccess = deleteFile(files[i].getAbsolutePath());
					if (!isSuccess) {
						break;
					}
				} else {
					isSuccess = clearDir(files[i].getAbsolutePath());
					if (!isSuccess) {
						break;
					}
				}
			}
			if(!isSuccess) {
				return rlt;
			}
				
			// The directory itself is removed too, so "clear" leaves nothing behind on success.
			if (!playFile.delete()) {
				return rlt;
			}
			rlt = true;
		}
		return rlt;
	}


	/**
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 创建文件夹
	 */
	public static boolean makeDir(String path) {
		boolean rlt = false;
		File file = new File(path);
		if (!file.exists()) {
			// Returns false when the path already exists, even if it is a directory.
			rlt = file.mkdirs();
		}
		return rlt;
	}


	/**
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 创建文件夹
	 */
	public static boolean makeDirs(String flPath) {
		boolean rlt = false;
		// Takes the parent part of a file path; a path with no separator gives "" and nothing is
		// created.
		String folderName = getFolderName(flPath);
		if (TextUtils.isEmpty(folderName)) {
			return rlt;
		}
		File folder = new File(folderName);
		// An existing directory counts as success; a regular file with the same name makes mkdirs
		// fail.
		return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
	}


	/**
	 * @param @param flPath  文件路径
	 * @param @return 设定文件
	 * @return String 返回类型
	 * @throws
	 * @Description: 根据文件路径获取文件目录地址
	 */
	public static String getFolderName(String flPath) {
		if (!TextUtils.isEmpty(flPath)) {
			int filePosi = flPath.lastIndexOf(File.separator);  //最后一个/
			// "a/b/c.txt" gives "a/b", "c.txt" gives "" and "/x" gives "".
			flPath = (filePosi == -1) ? "" : flPath.substring(0, filePosi);
		}
		return flPath;
	}


	/**
	 * @param @param flPath  文件路径
	 * @param @param flc     要写入的内容
	 * @param @param isAdd   是否追加
	 * @param @return 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 同步的操作
	 */
	public synchronized static boolean writeFile(String flPath, String flc, boolean isAdd) {
		boolean rlt = false;
		// Empty content counts as failure and never creates or truncates the file.
		if (TextUtils.isEmpty(flc) || TextUtils.isEmpty(flPath)) {
			return rlt;
		}
		FileWriter fw = null;
		try {
			makeDirs(flPath);
			fw = new FileWriter(flPath, isAdd);
			fw.write(flc);
			fw.flush();
			rlt = true;
		} catch (Exception e) {
		} finally {
			close(fw);
		}
		return rlt;
	}


	/**
	 * @param @return 设定文件
	 * @return void 返回类型
	 * @throws
	 * @Description: 写入字符串
	 */
	public static void writeStrings(File file, String[] strs) {
		BufferedWriter bfWriter = null;
		try {
			bfWriter = new BufferedWriter(new FileWriter(file));
			int len = strs.length;
			for(int index = 0; index < len; index++) {
				bfWriter.write(strs[index] + "\n");
				// Flushed after every line; each string is followed by "\n" and a null entry is
				// written as "null".
				bfWriter.flush();
			}
			close(bfWriter);
		} catch (IOException e) {
			e.printStackTrace();
			close(bfWriter);
		}
	}


	/**
	 * @param @param sourceFilePath  源文件路径
	 * @param @param dstFLPath       目标文件路径
	 * @return void 返回类型
	 * @throws
	 * @Description: 移动文件(剪切到制定目录)
	 */
	public static void moveFile(String sourceFilePath, String dstFLPath) {
		if(!TextUtils.isEmpty(sourceFilePath) && !TextUtils.isEmpty(dstFLPath)) {
			moveFile(new File(sourceFilePath), new File(dstFLPath));
		}
	}


	/**
	 * @param @param sourceFile
	 * @param @param dstFile
	 * @return void 返回类型
	 * @throws
	 * @Description: 移动文件(剪切到制定目录)
	 */
	public static void moveFile(File sourceFile, File dstFile) {
		if(sourceFile != null && dstFile != null) {
			// renameTo fails across filesystems, so the fallback copies and then deletes the
			// source. The source is deleted only if the copy succeeded.
			boolean rlt = sourceFile.renameTo(dstFile);
			if(!rlt && copyFile(sourceFile.getAbsolutePath(), dstFile.getAbsolutePath())) {
				deleteFile(sourceFile.getAbsolutePath());
			}
		}
	}


	/**
	 * @param @param flFile 文件目录
	 * @param @return 设定文件
	 * @return long 返回类型
	 * @throws
	 * @Description:获取文件大小
	 */
	public static long getFileSize(File flFile) {
		// Returns -1 for a missing file, unlike the String overload, which returns 0.
		return isFileExist(flFile) ? flFile.length() : -1;
	}



	/**
	 * @param @param flFile   文件目录
	 * @param @return 设定文件
	 * @return long 返回类型
	 * @throws
	 * @Description: 获取文件夹目录大小
	 */
	public static long getDirSize(File flFile) {  
	    long size = 0;  
		if(flFile == null || !flFile.exists()) {
			return size;
		}
		
	    if (flFile.isFile()) {  
	        size += flFile.length();  
	    } else if (flFile.isDirectory()) {  
	        File[] childFiles = flFile.listFiles();  
	        // listFiles can return null for an unreadable directory, which then adds nothing.
	        for (int j = 0; childFiles != null && j < childFiles.length; j++) {  
	            size += getDirSize(childFiles[j]);  
	        }  
	    }  
	      
	    return size;  
	}


	/**
	 * @param @param  String   文件路径
	 * @param @return 设定文件
	 * @return long 返回类型
	 * @throws
	 * @Description: 获取文件大小(返回的是long类型的数值)，单位字节
	 */
	public static long getFileSize(String flPath) {
		long size = 0;
		File flFile = new File(flPath);
		if (flFile.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(flFile);
				// The channel's size is a long, so files of 2 GB or more are sized correctly too.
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
	 * @param @param filePath  文件路径
	 * @param @return 设定文件
	 * @return String 返回类型
	 * @throws
	 * @Description: 根据文件路径获取文件后缀
	 */
	public static String getFileExtension(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			int dotPosi = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
			int filePosi = filePath.lastIndexOf(File.separator);
			if (dotPosi == -1) {
				return "";
			}
			// The dot must come after the last separator: "a.b/c" gives "", "a/c.tar.gz" gives
			// "gz" and "a/.rc" gives "rc".
			return (filePosi >= dotPosi) ? ""
					: filePath.substring(dotPosi + 1);
		}
		// Returns the null or empty input unchanged.
		return filePath;
	}


	/**
	 * @param @param   path
	 * @param @param   extension
	 * @param @return  是否有指定后缀
	 * @return boolean
	 * @throws
	 * @Description: 遍历文件夹(包括子文件夹)是否有指定后缀的文件
	 */
	public static boolean hasFileType(String path, String extension) {
		boolean rlt = false;
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(extension)) {

			File file = new File(path);
			if (file.exists()) {
				if(file.isDirectory()) {
					File[] listFile = file.listFiles();
					// listFiles can return null for an unreadable directory, which then has no match.
					int len = listFile == null ? 0 : listFile.length;
					for (int index = 0; index < len; index++) {
						if (hasFileType(listFile[index].getAbsolutePath(),extension)) {
							rlt = true;
							break;
						}
					}

				} else {
					// The comparison is case-sensitive and takes the extension without the dot,
					// for example "png".
					rlt = extension.equals(getFileExtension(path));
				}

			}
		}
		return rlt;
	}


	/**
	 * @param @return  手机SD卡总大小
	 * @return String
	 * @throws
	 * @Description: 单位自动转换
	 */
	public  String getSDTotalSize(Context context) {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		// Deprecated int getters; multiplying as long avoids overflow, for example 4096 ×
		// 1,000,000 blocks = 4,096,000,000 bytes.
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return Formatter.formatFileSize(context, blockSize * totalBlocks);
	}


	/**
	 * @param @return  手机SD卡可用大小
	 * @return long
	 * @throws
	 * @Description: 单位为字节
	 */
	public static long getSDAvailableSize(Context context) {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return blockSize * availableBlocks;
	}


	 /**
	 * @param @param oldname    原文件名
	 * @param @param newname    命名的名字
	 * @param @return  重命名文件
	 * @return void
	 * @throws
	 * @Description: 重命名文件
	 */
	public static void renameFile(String oldname,String newname){
		File oldfile = new File(oldname);
		// getParentFile is null for a bare name with no separator, which throws.
		File newfile = new File(oldfile.getParentFile().getAbsolutePath()
				+File.separator+newname);
		// Does nothing if the target name is already taken; a rename failure is not reported.
		if (oldfile.exists() && ! newfile.exists()) {
			oldfile.renameTo(newfile);
		}
	}


	/**
	 * @param @param  filePath 文件路径
	 * @param @return 读取出的对象
	 * @return Object 返回类型
	 * @throws
	 * @Description: 读取序列化文件对象
	 */
	public static Object readObjectFromFile(String filePath) {
        Object rlt = null;
        if (!TextUtils.isEmpty(filePath)) {
            File readFile = new File(filePath);
            if(readFile.exists()) {
	            FileInputStream in = null;
	            ObjectInputStream objectInputStream = null;
	            try {
	                in = new FileInputStream(readFile);
	                objectInputStream = new ObjectInputStream(in);
	                // Streams are closed in finally as well if readObject throws.
	                rlt = objectInputStream.readObject();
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
        return rlt;
    }


	/**
	 * @param @param obj  对象
	 * @param @param filePath 文件路径
	 * @param @return 是否写入成功
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 序列化文件对象写入到指定文件
	 */
	public static boolean writeObjectToFile(Object obj, String filePath) {
        boolean rlt = false;
        
        if (obj!=null && !TextUtils.isEmpty(filePath)) {
            File writeFile = new File(filePath);                       
            FileOutputStream out = null;
            ObjectOutputStream objectOutputStream = null;
            try {
            	makeDirs(filePath);
                if (!writeFile.exists()){
                    // Not needed for FileOutputStream; a false result here is ignored.
                    writeFile.createNewFile();
                }
                out = new FileOutputStream(writeFile);
                objectOutputStream = new ObjectOutputStream(out);
                objectOutputStream.writeObject(obj);
                objectOutputStream.flush();
                out.flush();
                objectOutputStream.close();
                out.close();
                rlt = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(objectOutputStream);
                close(out);
            }
        }
        return rlt;
    }


	/**
	 * @param @param outFile 文件路径
	 * @param @return 设定文件
	 * @param @throws IOException 设定文件
	 * @return boolean 返回类型
	 * @throws
	 * @Description: 创建新文件
	 */
	 public static boolean createFile(File outFile) throws IOException {  
		 if (outFile != null && !outFile.exists()) {  
			File pFile = outFile.getParentFile();
			 // Throws when outFile has no parent component.
			 if (!pFile.exists()) {  
				 if (!pFile.mkdirs()) {  
			             return false;  
			     }  
			 }  
			 if (!outFile.createNewFile()) {  
			     return false;  
			 }  
		 }  
		 // Also true when outFile is null or already exists.
		 return true;  
	 }

}
