/*
 * Copies a bundled asset named by source into the app's files directory at destination, and
 * reports progress against the size given at construction.
 */
package com.albedor.android.girders.core.concurrent.instruction_executor;

import android.content.Context;
import android.content.res.AssetManager;

import shared.framework.android.core.app.ContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyFromAssetsInstruction extends AbstractProgressInstruction {
    private static final String LOG_TAG = "CopyFromAssetsIn";
    private static final long serialVersionUID = 3790719073161888513L;

    private int size;
    private static final int BUFFER = 16 * 1024;

    public CopyFromAssetsInstruction(final String source, final String destination, final int size) {
        super(source, destination);
        this.size = size;
    }

    @Override
    public boolean execute(final Context context) throws IOException {
        // The files path and the assets come from the application context; the context passed in
        // is used only to send progress broadcasts.
        final Context appContext = ContextProvider.getContext();

        final File destinationFile = new File(appContext.getFilesDir(), destination);

        final File parent = destinationFile.getParentFile();
        // Returns false, before any asset is opened, when the destination's parent folder is
        // missing and cannot be created.
        if (!parent.exists() && !parent.mkdirs()) {
            return false;
        }

        final AssetManager assets = appContext.getAssets();

        final InputStream in = assets.open(source, AssetManager.ACCESS_BUFFER);
        final FileOutputStream out;
        try {
            out = new FileOutputStream(destinationFile);
        } catch (final IOException e) {
            // copyWithProgress has not taken the asset stream yet, so it is closed here before the
            // failure is rethrown.
            in.close();
            throw e;
        }
        copyWithProgress(context, in, out, BUFFER, size);

        return true;
    }
}
