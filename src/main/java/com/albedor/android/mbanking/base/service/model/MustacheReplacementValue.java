package com.albedor.android.mbanking.base.service.model;

/**
 * Interface for various types of contents that should be replaced in mustache templates.
 *
 */
public interface MustacheReplacementValue {

    /**
     * Returns the string content that should be replaced in the mustache template string.
     *
     * @return the string value which will replace the mustache template.
     */
    String getReplacmentValue();

}
