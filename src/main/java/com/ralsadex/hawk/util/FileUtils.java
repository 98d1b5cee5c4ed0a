/*
 * Reads and writes whole text files, measures file length and empties directories with java.io
 * streams. Each stream these methods open is closed in a finally block.
 */
package com.ralsadex.hawk.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileUtils implements Marker {
    public static String readFileToString(File file) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return readStreamToString(inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Each line is appended with CRLF whatever its original terminator, so a last line without a
     * newline gains one and empty input gives an empty string. Bytes are decoded with the platform
     * default charset, and closing the reader also closes the caller's stream.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine).append("\r\n");
            }
            return stringBuffer.toString();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
    }

    public static void writeStringToFile(File file, String str) throws IOException {
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(new FileOutputStream(file));
            // Replaces any existing content with the string's UTF-8 bytes.
            dataOutputStream.write(str.getBytes("UTF-8"));
        } finally {
            if (dataOutputStream != null) {
                dataOutputStream.close();
            }
        }
    }

    public static long getFileLength(File file) {
        long j = 0;
        try {
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    // The bytes available on a freshly opened file stream are used here as the
                    // file's length.
                    j = (long) fileInputStream.available();
                } finally {
                    fileInputStream.close();
                }
            } else {
                // A missing file is created empty and reported as length 0, and I/O errors are
                // printed and also give 0.
                file.createNewFile();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return j;
    }

    public static boolean deleteChildren(File file) {
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }
        boolean z = true;
        // Deletion stops at the first child that fails, such as a non-empty subdirectory, and
        // returns false; an empty directory returns true.
        for (File child : file.listFiles()) {
            z = child.delete();
            if (!z) {
                break;
            }
        }
        return z;
    }
}
