/*
 * Static file helpers. isExists, createFolder and copyFile work on filesystem paths, while
 * readFile and readJsonFile read bundled assets through the AssetManager from Utils.getContext().
 * copyFile and both readers catch their errors and return false, an empty string or null.
 */
package org.cocos2dx.javascript;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class FileUtil {
    public static boolean isExists(String filePath){
        File f = new File(filePath);
        return f.exists();
    }

    public static boolean createFolder(String filePath){
        File f = new File(filePath);

        if (!f.exists()){
            // mkdir creates only the last path segment, so a missing parent gives false; an
            // existing path gives true only if it is a directory.
            return f.mkdir();
        }

        return f.isDirectory();
    }

    public static boolean copyFile(String src, String dst){
        try {
            File file = new File(src);

            if (file.exists()) {
                // An existing dst is overwritten. Returns false when src is missing or any read or
                // write throws; both streams are closed either way.
                try (InputStream in = new FileInputStream(src);
                     FileOutputStream out = new FileOutputStream(dst)) {
                    // Copies in 4096-byte chunks, writing only read's count, so the last partial
                    // chunk is written without padding.
                    byte[] bytes = new byte[4096];
                    int read;

                    while ((read = in.read(bytes)) != -1) {
                        out.write(bytes, 0, read);
                    }
                }

                return true;
            }

            return false;
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * readLine drops line terminators and the lines are appended without them, so an asset holding
     * "a" and "b" on two lines reads as "ab".
     */
    public static String readFile(String filePath){
        try
        {
            StringBuilder buffer = new StringBuilder();
            AssetManager assetManager = Utils.getContext().getAssets();

            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(filePath)))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
            } catch (IOException ex){
                ex.printStackTrace();
                // An IOException, such as a missing asset, clears any partial text and yields "";
                // null comes only from other exceptions, such as a failing context lookup.
                buffer.delete(0, buffer.length());
            }

            return buffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static JSONObject readJsonFile(String filePath){
        try {
            StringBuilder buffer = new StringBuilder();
            AssetManager assetManager = Utils.getContext().getAssets();

            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(filePath)))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }
            } catch (IOException ex){
                ex.printStackTrace();
                buffer.delete(0, buffer.length());
            }

            String fileValue = buffer.toString().trim();
            // Empty or non-JSON text makes the JSONObject constructor throw; that is caught below,
            // so the method returns null.
            return new JSONObject(fileValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
