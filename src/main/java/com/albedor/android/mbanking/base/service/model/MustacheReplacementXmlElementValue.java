package com.albedor.android.mbanking.base.service.model;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Mustache replacement for a xml element that will be escaped.
 *
 */
public class MustacheReplacementXmlElementValue implements MustacheReplacementValue {

    private String[] values;
    private String template;

    public MustacheReplacementXmlElementValue(String template, String... values) {
        this.values = values;
        this.template = template;
    }

    /**
     * Converts all string values so they are xml compatible.
     *
     * @return all escaped values
     */
    private String[] getEscapedValues() {
        String[] result = new String[values.length];

        for (int i = 0; i < values.length; i++) {
            result[i] = StringEscapeUtils.escapeXml10(values[i]);
        }
        return result;
    }

    @Override
    public String getReplacmentValue() {
        // Returns null rather than "" when values is null. An empty varargs call gives an empty
        // array, not null.
        if (values == null) {
            return null;
        }
        String[] escapedValues = getEscapedValues();
        // Placeholders in template are filled in order. Too few values throws
        // MissingFormatArgumentException; extra ones are ignored.
        return String.format(template, escapedValues);
    }

}
