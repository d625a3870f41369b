package com.quavoto.baby.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件操作的一些基础方法
 */
public class FileUtil {

    /**
     * 获取文件的后缀名
     */
    public static String getFileExtension(File f) {
        String ext = null;
        String s = f.getPath();
        int index = s.lastIndexOf(".");
        // Returns the text from the last dot, dot included: "/a/b.jpg" gives ".jpg". A path with
        // no dot gives "", and a dot only in a folder name returns the rest of the path.
        ext = index < 0 ? "" : s.substring(index);

        return ext;
    }




    /**
     * 复制单个文件操作
     *
     * @param sourcePath 源文件路径
     * @param goalPath   目标文件路径
     */
    public static void copyFile(String sourcePath,
                                   String goalPath) {

        try {
            int byteSum = 0;
            int byteRead = 0;
            File readFile = new File(sourcePath);
            // A missing source does nothing and an existing goal file is overwritten. All errors
            // are caught and only printed.
            if (readFile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(sourcePath); //读入原文件
                FileOutputStream fs = new FileOutputStream(goalPath);
                byte[] buffer = new byte[1444];
                while ( (byteRead = inStream.read(buffer)) != -1) {
                    byteSum += byteRead; //字节数 文件大小
                    System.out.println(byteSum);
                    fs.write(buffer, 0, byteRead);
                }
                inStream.close();
                fs.close();
            }
        }
        catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

	/**
	 * 获取SD卡路径，未挂载时返回 null
	 */
	public static String getExternalPath(){
		String status = Environment.getExternalStorageState();
		File file = null;
		
		// Any state but mounted, including read-only, returns null.
		if (status.equals(Environment.MEDIA_MOUNTED)){  // 若有sd卡，可读可写
			file = android.os.Environment.getExternalStorageDirectory();
		}
		
		return file==null ? null : file.toString();
	}

}
