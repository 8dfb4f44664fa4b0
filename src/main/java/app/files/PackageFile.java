package app.files;

import app.main.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One downloadable file: where it comes from, where it lands, its expected size, version and CRC32
 * as a hex string.
 */
public final class PackageFile {

    private final CRC32 checksum;
    private final String crc;
    private final String path;
    private final String outputPath;
    private final int size;
    private final int version;

    public PackageFile(String path, String outputPath, int size, int version, String crc) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(outputPath, "outputPath");
        Intrinsics.checkNotNullParameter(crc, "crc");
        this.path = path;
        this.outputPath = outputPath;
        this.size = size;
        this.version = version;
        this.crc = crc;
        this.checksum = new CRC32();
    }

    /**
     * Computes the CRC32 of a file under the files directory and compares it case-insensitively
     * with the expected hex, accepted with or without leading zeros, so an expected value like
     * "0a1b2c3d" or "a1b2c3d" both match. On an IO error the computed value stays 0.
     */
    private final boolean verifyCrc(String relativePath, String expectedCrc) {
        long crc = 0;
        try {
            File file = new File(GameApplication.getAppContext().getFilesDir(), relativePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            // The shared CRC32 is reused, so it must be reset first; the method is not safe to
            // call from two threads on one instance.
            this.checksum.reset();
            // at least one byte, so that an empty file still reaches the end of the stream
            byte[] buffer = new byte[Math.max((int)file.length(), 1)];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                this.checksum.update(buffer, 0, read);
            }
            crc = this.checksum.getValue();
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String hexString = Long.toHexString(crc);
        Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(crc)");
        return StringsKt.compareTo(hexString, expectedCrc, true) == 0
                || StringsKt.compareTo(String.format("%08x", crc), expectedCrc, true) == 0;
    }

    public final boolean deleteTemp() {
        return new File(GameApplication.getAppContext().getFilesDir(), getTempPath()).delete();
    }

    public final String getOutputPath() {
        return this.outputPath;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * Downloads go to "temp/" plus the output path, e.g. "temp/data/a.pkg", and are checked there
     * before being moved.
     */
    public final String getTempPath() {
        return "temp/" + this.outputPath;
    }

    public final int getSize() {
        return this.size;
    }

    public final boolean isCrcValid() {
        return verifyCrc(getTempPath(), this.crc);
    }

    /**
     * Matching is case-sensitive, so "A.ZIP" is not treated as a package.
     */
    public final boolean isPackage() {
        return StringsKt.endsWith(this.path, ".pkg", false) || StringsKt.endsWith(this.path, ".ipkg", false) || StringsKt.endsWith(this.path, ".zip", false);
    }
}
