/*
 * Creates file handles for the Files interface on Android, handing the AssetManager only to
 * Internal handles. Both storage roots are computed once and end in a slash. The external root
 * comes from the device's external storage directory and the internal root from the given data
 * directory.
 */
package app.platform;

import android.content.res.AssetManager;
import android.os.Environment;

import app.core.Files;
import app.core.Files.FileType;

import app.files.FileHandle;

/** An implementation of the {@link Files} interface for Android. */
public class AndroidFiles implements Files {
	protected final AssetManager assets;
	protected final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	protected final String internalRoot;

	public AndroidFiles (AssetManager assets, String internalDataDir) {
		this.assets = assets;
		// Adds a trailing slash only when it is missing: "/data/app" becomes "/data/app/", while
		// "/data/app/" stays as is.
		this.internalRoot = internalDataDir.endsWith("/") ? internalDataDir : internalDataDir + "/";
	}

	@Override
	public FileHandle classpath (String path) {
		return new FileHandleImpl(null, path, FileType.Classpath);
	}

	@Override
	public FileHandle internal (String path) {
		return new FileHandleImpl(assets, path, FileType.Internal);
	}

	@Override
	public FileHandle local (String path) {
		return new FileHandleImpl(null, path, FileType.Local);
	}

	@Override
	public String getExternalStoragePath () {
		return externalRoot;
	}

	@Override
	public String getInternalStoragePath () {
		return internalRoot;
	}

	@Override
	public FileHandle resolve (String path, FileType type) {
		// Same rule as the typed methods: only the Internal type gets the assets.
		return new FileHandleImpl(type == FileType.Internal ? assets : null, path, type);
	}
}
