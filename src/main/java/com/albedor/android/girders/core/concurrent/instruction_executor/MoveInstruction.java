/*
 * Moves a file inside the app's files directory by renaming it, and returns false when the source
 * is missing, the folder cannot be made or the rename fails.
 */
package com.albedor.android.girders.core.concurrent.instruction_executor;

import android.content.Context;

import java.io.File;

public class MoveInstruction extends AbstractInstruction {
    private static final String LOG_TAG = "MoveInstruction";

    private static final long serialVersionUID = 3790719073161888513L;

    public MoveInstruction(final String source, final String destination) {
        super(source, destination);
    }

    @Override
    public boolean execute(final Context context) {
        final File sourceFile = getSourceFile();
        if (!sourceFile.exists()) {
            return false;
        }

        final File destFile = getDestinationFile();
        final File parent = destFile.getParentFile();
        // getDestinationFile ignores the result of mkdirs, so the folder is checked again here.
        if (!parent.exists() && !parent.mkdirs()) {
            return false;
        }

        // Only a regular file at the destination is removed; a directory there is left in place.
        if (destFile.isFile() && destFile.exists()) {
            //dest file already exists, delete it
            destFile.delete();
        }
        final boolean result = sourceFile.renameTo(destFile);

        return result;
    }
}
