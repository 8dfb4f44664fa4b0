/*
 * Copies bundled assets and app-internal files into the app's private files directory, and maps
 * file extensions and screen densities to names. copyAssetDirectory creates the target folder,
 * then copyAssetDir walks the asset tree recursively and hands each leaf to copyAssetFile.
 * copyAssetFile and copyFileFromFiles both call prepareParentDirs first, to create the folders
 * along the relative target path under getFilesDir. The copy and directory methods get their
 * context from GameApplication, so the application must be set up before any of them runs. Copy
 * failures are logged and not rethrown.
 */
package app.text;

import android.content.Context;

import app.lobby.AppTypes;
import app.main.GameApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtils {

    /**
     * Uses the same relative path as both the asset root and the target folder, so assets directly
     * under pPath end up under files/pPath.
     */
    public static void copyAssetDirectory(String pPath) {
         prepareDir(pPath);
         copyAssetDir( pPath,  pPath);
    }



    /**
     * An asset path whose listing is empty is treated as a file and copied to pFilesDir plus its
     * last path segment. Otherwise each child is visited with pFilesDir unchanged, which flattens
     * nested folders: with both arguments "fonts", asset "fonts/sub/b.ttf" is written to
     * "fonts/b.ttf" under the files directory.
     */
    public static void copyAssetDir(String pAssetDir, String pFilesDir) {
        Context context = GameApplication.getAppContext();

            try {
                String assets[] = context.getAssets().list(pAssetDir);

                if(assets.length == 0 ) {
                    copyAssetFile(pAssetDir, pFilesDir + "/" + pAssetDir.substring(pAssetDir.lastIndexOf("/")+1));
                } else {
                    for(int i = 0; i < assets.length; ++i) {
                        copyAssetDir(pAssetDir + "/" + assets[i], pFilesDir);
                    }
                }
            }catch (IOException e) {
                // The catch sits inside each recursive call, so a failure in one child leaves the
                // parent's loop free to continue with the sibling entries.
                Log2.errorWithCause(e,"failed copyAssetDir pAssetDir: "+pAssetDir+" pFilesDir: "+pFilesDir);
                e.printStackTrace();
            }

    }

    /**
     * pFilesPath is relative to getFilesDir. The asset is opened before the target folders are
     * made, and the new FileOutputStream replaces any existing file at that path. Bytes are copied
     * in 1 KB chunks until read returns -1.
     */
    public static void copyAssetFile(String pAssetPath,String pFilesPath)
    {
        Context context = GameApplication.getAppContext();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(pAssetPath);
            String outDirectory = prepareParentDirs(pFilesPath);
            out = new FileOutputStream(outDirectory);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Streams are closed here on success, and in the finally block on error.
            in.close();
            out.flush();
            out.close();
        } catch(Exception e) {
            Log2.errorWithCause(e,"failed copyAssetFile pAssetPath: "+pAssetPath+" pFilesPath: "+pFilesPath);
            e.printStackTrace();
        } finally {
            // Closing a stream that is already closed has no effect under the Closeable contract,
            // and closeQuietly skips a stream that never opened.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Both paths are relative to getFilesDir. The source is read from there, and the target's
     * parent folders are created before it is opened with append set to false, so an existing file
     * is overwritten. The two path locals start empty so that the error message shows how far the
     * method got.
     */
    public static void copyFileFromFiles(String pFromPath,String pToPath)
    {
            String preparedDirsPath = "";
            Context context = GameApplication.getAppContext();
            String preparedDirsInputPath = "";
            InputStream in = null;
            OutputStream out = null;
            try {
                preparedDirsInputPath = context.getFilesDir().getPath()+"/"+pFromPath;
                in = new FileInputStream(preparedDirsInputPath);
                preparedDirsPath = prepareParentDirs(pToPath);
                out = new FileOutputStream(preparedDirsPath,false);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
            } catch(Exception e) {
                Log2.errorWithCause(e,"failed copyFilesFile() -> try copyFileOrDirectory() pFromPath: "+pFromPath+" pToPath: "+pToPath+" preparedDirsPath: "+preparedDirsPath+" preparedDirsInputPath: "+preparedDirsInputPath);
                e.printStackTrace();
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
    }

    /**
     * Skips null, because an exception can come before a stream is opened. It prints a close
     * failure instead of throwing it, so the finally block still reaches the second stream.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares the bare extension without regard to case, and any type not listed falls back to
     * "misc". For example, "PNG" gives "images" and "mp3" gives "misc". A null argument throws,
     * because compareToIgnoreCase is called on it.
     */
    public static String getFolderForExtension(String pFileType)
    {
        String dirPath = "misc";
        if(pFileType.compareToIgnoreCase("png")==0
                || pFileType.compareToIgnoreCase("jpg")==0
                || pFileType.compareToIgnoreCase("atlas")==0
                )
        {
            dirPath = "images";
        }else if(pFileType.compareToIgnoreCase("xml")==0
                || pFileType.compareToIgnoreCase("txt")==0)
        {
            dirPath = "strings";
        }else if(pFileType.compareToIgnoreCase("ogg")==0)
        {
            dirPath = "sounds";
        }else if(pFileType.compareToIgnoreCase("html")==0
                || pFileType.compareToIgnoreCase("css")==0
                || pFileType.compareToIgnoreCase("js")==0)
        {
            dirPath = "html";
        }else if(pFileType.compareToIgnoreCase("pkg")==0
                || pFileType.compareToIgnoreCase("ipkg")==0
                || pFileType.compareToIgnoreCase("zip")==0)
        {
            dirPath = "pkgs";
        }

        return dirPath;
    }

    /**
     * mkdirs creates files/pPath together with any missing parents. Only when that folder still
     * does not exist does the method fall back to Context.getDir, which makes a separate private
     * directory outside getFilesDir, and it logs whether that worked.
     */
    public static void prepareDir(String pPath) {
        Context context = GameApplication.getAppContext();
        File file = new File(context.getFilesDir()+"/"+pPath);
        file.mkdirs();
        if (!file.exists()) {
            File file_name = context.getDir(pPath, Context.MODE_PRIVATE);
            if(file_name.exists())
            {
                Log2.verbose("OK create dir: "+pPath);
            }else
            {
                Log2.error("FAILED prepareDir dir: "+pPath);
            }
        }
    }

    /**
     * Creates every segment of pPath except the last, one level at a time, and returns the
     * absolute target path. For "a/b/c.txt" it makes files/a and files/a/b, then returns the files
     * path plus "/a/b/c.txt". mkdir results are ignored, so a failure only shows when the caller
     * opens the file.
     */
    public static String prepareParentDirs(String pPath)
    {
        Context context = GameApplication.getAppContext();
        File filesDir = context.getFilesDir();
        filesDir.mkdir();
        String newPath  =filesDir.getPath()+"/"+pPath;
        String[] splited = pPath.split("/");
        for(int i =0;i< splited.length-1;i++)
        {
            File d =  new File(filesDir, splited[i]);
            d.mkdir();
            // Moves down one level, so the next segment is created inside the folder just made.
            filesDir = d;
        }
        return newPath;
    }


    public static String getDensityName(Context context) {
        return getDensityBucket(context).getSuffix();
    }

    /**
     * For example, 1.33 gives MDPI, 1.75 gives XHDPI and 2.625 gives XXHDPI. A NaN density fails
     * every test and also ends up as XXXHDPI.
     */
    public static AppTypes.ScreenDensity getDensityBucket(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Densities below 1 map to LDPI. The exact comparison only catches 1.5. Anything above 3
        // falls through to XXXHDPI.
        if (density < 1f) {
            return AppTypes.ScreenDensity.LDPI;
        } else if (density >= 1f && density < 1.5f) {
            return AppTypes.ScreenDensity.MDPI;
        } else if (density == 1.5f){
            return AppTypes.ScreenDensity.HDPI;
        } else  if (density > 1.5f && density <= 2.0f) {
            return AppTypes.ScreenDensity.XHDPI;
        } else if (density > 2.0f && density <= 3.0f) {
            return AppTypes.ScreenDensity.XXHDPI;
        } else {
            return AppTypes.ScreenDensity.XXXHDPI;
        }
    }

}
