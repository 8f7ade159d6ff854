/*
 * Turns a raw Android resource into one String, for callers that pass a Context and a resource id.
 */
package app.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class ResourceReader {

    /**
     * Reads a raw resource as UTF-8 text into a string, dropping the line breaks.
     */
    public static String readRawResource(Context context, int resource) throws IOException {
        InputStream is = context.getResources().openRawResource(resource);

        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();

        try {
            String line;
            // readLine strips the terminators, so the lines a and b join as ab. An empty resource
            // gives an empty string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            // Closing the BufferedReader also closes the wrapped resource stream. The finally
            // block does this even when a read throws, and the IOException still reaches the
            // caller.
            reader.close();
        }

        return String.valueOf(sb);
    }
}
