package app.res;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import app.R;
import app.core.ServiceLocator;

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
        return Mustache.compiler().compile(new InputStreamReader(
                ServiceLocator.getInstance().getResources().openRawResource(rawResId), StandardCharsets.UTF_8));
    }
}
