package com.albedor.android.girders.core.concurrent.instruction_executor;

import android.content.Context;

import shared.framework.android.core.app.ContextProvider;

import java.io.File;

/**delete source file*/
public class DeleteInstruction extends AbstractInstruction {
    private static final long serialVersionUID = 7746616195630321304L;
    private static final String LOG_TAG = "DeleteInstruction";

    private boolean fromFiles = false;

    /**
     * Construct a delete instruction
     * @param source
     * @param fromFiles flag indicating whether the source file is relative to the file system root of the application "data/data/package_name/files"
     */
    public DeleteInstruction(final String source, final boolean fromFiles) {
        super(source, null);
        this.fromFiles = fromFiles;
    }

    /**
     * Children are deleted first because File.delete does not remove a directory that still has
     * entries. Individual delete results are ignored.
     */
    private void recursiveDelete(final File f) {
        if (f.isDirectory()) {
            final File[] files = f.listFiles();
            for (final File ff : files) {
                recursiveDelete(ff);
            }
        }
        f.delete();
    }

    @Override
    public boolean execute(final Context context) {
        File file;
        // Both branches resolve source against the files directory.
        if (fromFiles) {
            file = new File(ContextProvider.getContext().getFilesDir(), source);
        } else {
            file = getSourceFile();
        }
        if (file.exists()) {
            recursiveDelete(file);
        }
        // Returns true even when nothing existed or some entries could not be deleted.
        return true;
    }
}
