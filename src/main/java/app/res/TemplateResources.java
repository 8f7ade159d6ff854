package app.res;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import app.R;
import app.core.ServiceLocator;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The HTML templates kept as raw resources, and their loading.
 */
public final class TemplateResources {

    public static final int news_detail_template = R.raw.news_detail_template;

    private TemplateResources() {
    }

    /**
     * @return the compiled Mustache template of the raw resource
     */
    public static Template loadTemplate(final int rawResId) {
        final InputStreamReader reader = new InputStreamReader(
                ServiceLocator.getInstance().getResources().openRawResource(rawResId), StandardCharsets.UTF_8);
        try {
            return Mustache.compiler().compile(reader);
        } finally {
            try {
                reader.close();
            } catch (final IOException ignored) {
                // nothing more to do once the template is read
            }
        }
    }
}
