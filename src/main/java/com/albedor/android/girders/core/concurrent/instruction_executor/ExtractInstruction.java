/*
 * Unpacks a zip archive from the source file into the destination folder under the app's files
 * directory. execute first sums the uncompressed sizes of all entries, then writes each entry
 * through copyWithProgress; since the byte count carries over from one entry to the next, the
 * percentage covers the whole archive. The archive is closed even when an entry fails.
 */
package com.albedor.android.girders.core.concurrent.instruction_executor;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ExtractInstruction extends AbstractProgressInstruction {

    private static final long serialVersionUID = -6791735543383842499L;
    private static final int BUFFER = 4096;

    private transient int totalSize;

    public ExtractInstruction(final String source, final String destination) {
        super(source, destination);
    }

    private void createDir(final File dir) {
        if (dir.exists()) {
            return;
        }
        if (!dir.mkdirs()) {
            throw new RuntimeException("Can not create dir " + dir);
        }
    }

    private void unzipEntry(final Context context, final ZipFile zipfile, final ZipEntry entry, final File outputDir) throws IOException {
        // reject entries whose names would place them outside the output directory
        final File target = new File(outputDir, entry.getName());
        // The separator is appended so that a sibling such as out2 does not pass for output dir
        // out; names whose .. parts climb out of the folder are refused with an IOException.
        if (!target.getCanonicalPath().startsWith(outputDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Entry outside of output dir: " + entry.getName());
        }
        if (entry.isDirectory()) {
            createDir(new File(outputDir, entry.getName()));
            return;
        }
        final File outputFile = new File(outputDir, entry.getName());
        // An entry can come before its own folder's entry, so a missing parent is created here.
        if (!outputFile.getParentFile().exists()) {
            createDir(outputFile.getParentFile());
        }

        copyWithProgress(context, zipfile.getInputStream(entry), new FileOutputStream(outputFile), BUFFER, totalSize);
    }

    @Override
    public boolean execute(final Context context) throws IOException {

        final File sourceFile = getSourceFile();
        final ZipFile zipfile = new ZipFile(sourceFile);
        try {

            final File outputDir = getDestinationFile();

            //calculte totalSize
            {
                totalSize = 0;
                final Enumeration<? extends ZipEntry> e = zipfile.entries();
                while (e.hasMoreElements()) {
                    final ZipEntry entry = e.nextElement();
                    // Two entries of 3000 and 1000 bytes give 4000, so progress reads 75 once the
                    // first entry is written.
                    totalSize += entry.getSize();
                }
            }
            {
                Enumeration<? extends ZipEntry> e = zipfile.entries();
                while (e.hasMoreElements()) {
                    final ZipEntry entry = e.nextElement();
                    unzipEntry(context, zipfile, entry, outputDir);
                }
            }
            return true;
        } finally {
            zipfile.close();
        }
    }
}
