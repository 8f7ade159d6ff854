package com.albedor.android.mbanking.base.service.model;

import org.apache.commons.lang3.StringEscapeUtils;

public class MustacheReplacementStringValue implements MustacheReplacementValue {

    private String rowValue;

    public MustacheReplacementStringValue(String rowValue) {
        this.rowValue = rowValue;
    }

    private String fixSpecialCharactersInEscapedValue(String result) {
        // Turns "&amp;#xA;" back into "&#xA;", the XML character reference for a line feed, so
        // line breaks do not show as literal text.
        result = result.replace("&amp;#xA;", "&#xA;");
        return result;
    }

    @Override
    public String getReplacmentValue() {
        if (rowValue == null) {
            return "";
        }
        return fixSpecialCharactersInEscapedValue(StringEscapeUtils.escapeXml10(rowValue));
    }

}
