// Stand-in for libGDX's Android backend files (gdx-backend-android's AndroidFiles and AndroidFileHandle,
// not served as a jar): internal files are the app's assets (the APK's assets/), local files are under the
// app's files directory, classpath and absolute files as on the desktop. No external storage.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFiles implements Files {
    private final AssetManager assets;
    private final String localPath;

    public AndroidFiles(AssetManager pAssets, String pLocalPath) {
        assets = pAssets;
        localPath = pLocalPath.endsWith("/") ? pLocalPath : pLocalPath + "/";
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(new File(path), type);
    }

    @Override
    public FileHandle classpath(String path) {
        return getFileHandle(path, FileType.Classpath);
    }

    @Override
    public FileHandle internal(String path) {
        return getFileHandle(path, FileType.Internal);
    }

    @Override
    public FileHandle external(String path) {
        return getFileHandle(path, FileType.External);
    }

    @Override
    public FileHandle absolute(String path) {
        return getFileHandle(path, FileType.Absolute);
    }

    @Override
    public FileHandle local(String path) {
        return getFileHandle(path, FileType.Local);
    }

    @Override
    public String getExternalStoragePath() {
        // Null here, and isExternalStorageAvailable gives false whatever the device, whereas
        // libGDX's AndroidFiles reports the device's external storage path.
        return null;
    }

    @Override
    public boolean isExternalStorageAvailable() {
        return false;
    }

    @Override
    public String getLocalStoragePath() {
        return localPath;
    }

    @Override
    public boolean isLocalStorageAvailable() {
        return true;
    }

    private final class AndroidFileHandle extends FileHandle {
        AndroidFileHandle(File pFile, FileType pType) {
            super(pFile, pType);
        }

        @Override
        public File file() {
            return type == FileType.Local ? new File(localPath, file.getPath()) : file;
        }

        @Override
        public InputStream read() {
            if (type != FileType.Internal) {
                return super.read();
            }
            try {
                return assets.open(path());
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + file + " (" + type + ")", e);
            }
        }

        @Override
        public boolean exists() {
            if (type != FileType.Internal) {
                return super.exists();
            }
            try (InputStream in = assets.open(path())) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public FileHandle child(String name) {
            return new AndroidFileHandle(file.getPath().isEmpty() ? new File(name) : new File(file, name), type);
        }

        @Override
        public FileHandle sibling(String name) {
            return new AndroidFileHandle(new File(file.getParent(), name), type);
        }

        @Override
        public FileHandle parent() {
            File parent = file.getParentFile();
            // A top-level handle's parent is the empty path for every type, an absolute one too,
            // whereas libGDX's FileHandle gives "/" for an absolute file.
            return new AndroidFileHandle(parent == null ? new File("") : parent, type);
        }
    }
}
