/*
 * Downloads a URL over HttpURLConnection into a given directory and reports success as a boolean.
 * The file name comes from a response header when present, otherwise from the tail of the URL. The
 * resulting path must lie strictly inside the save directory before anything is written. A second
 * XOR decoder, separate from the one in ResourceStrings, also lives here.
 */
package com.evmevel.tstsprodabas.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    private static final int BUFFER_SIZE = 4096;

    /**
     * Only HTTP 200 leads to a write, and any other code is logged and returns false. IOExceptions
     * from connecting, reading or writing propagate to the caller.
     */
    public static boolean downloadFile(String fileURL, String saveDir) throws IOException {
        URL url = new URL(fileURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        int responseCode = httpConn.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {
            String fileName = "";
            String disposition = httpConn.getHeaderField(AppConfig.xorDecode(""));
            String contentType = httpConn.getContentType();
            int contentLength = httpConn.getContentLength();

            if (disposition != null) {
                int index = disposition.indexOf(RdServiceHelper.getString(""));
                if (index > 0) {
                    // The name runs from 10 characters past the match up to but not including the
                    // header's last character. Because the test is index > 0, a match at position
                    // 0 counts as absent and leaves the name empty.
                    fileName = disposition.substring(index + 10, disposition.length() - 1);
                }
            } else {
                // Everything after the last match of the decoded separator becomes the name; with
                // no match, lastIndexOf gives -1 and the whole URL is used.
                fileName = fileURL.substring(fileURL.lastIndexOf(AppConfig.xorDecode("")) + 1, fileURL.length());
            }

            System.out.println(RdServiceHelper.getString("") + contentType);
            System.out.println(AppConfig.xorDecode("") + disposition);
            System.out.println(RdServiceHelper.getString("") + contentLength);
            System.out.println(AppConfig.xorDecode("") + fileName);

            String saveFilePath = new StringBuilder().insert(0, saveDir).append(File.separator).append(fileName).toString();
            // An empty name resolves to the directory itself, and a name with .. segments can
            // resolve outside it. Either way the target is not strictly below the directory, so
            // the connection is closed and false returned without writing.
            if (!isInsideDir(new File(saveDir + File.separator), new File(saveFilePath))) {
                httpConn.disconnect();
                return false;
            }
            InputStream inputStream = httpConn.getInputStream();
            FileOutputStream outputStream = new FileOutputStream(saveFilePath);

            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead;
            // Copies in 4096-byte chunks until read returns -1, writing only the bytes actually
            // read in each pass.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.close();
            inputStream.close();

            System.out.println(RdServiceHelper.getString(""));
            httpConn.disconnect();
            return true;
        } else {
            System.out.println(AppConfig.xorDecode("") + responseCode);
            httpConn.disconnect();
            return false;
        }
    }

    private static boolean isInsideDir(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator makes the string prefix test match whole path segments, so a
        // sibling such as /data/app2 cannot pass as inside /data/app.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // The length test rejects a target that equals the directory itself.
        return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
    }

    // Decodes from the end, XOR-ing characters alternately with 0x4e and 0x20
    public static String decode(String inp) {
        // The other mask is derived as 78 - 46 = 32. The loop's own i-- plus the one in the body
        // step two indexes per pass, so for three characters, index 2 gets 78, index 1 gets 32 and
        // index 0 gets 78.
        int mask = 78;
        char[] outMsg = new char[inp.length()];
        for (int i = outMsg.length - 1; i >= 0; i--) {
            outMsg[i] = (char) (inp.charAt(i) ^ mask);
            i--;
            if (i < 0) {
                break;
            }
            outMsg[i] = (char) (inp.charAt(i) ^ (mask - 46));
        }
        return new String(outMsg);
    }
}
