package com.albedor.android.girders.offline;

import lib.framework.android.modules.core.util.json.JsonUtils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;

/**
 * Update policy: check frequency of the resource bundle, auto update, etc.
 *
 */
public class UpdatePolicy {

    
    public static final Logger logger = LoggerFactory.getLogger(UpdatePolicy.class);
    
    public final AutoUpdate autoUpdate;
    public final long checkFrequency;
    
    public UpdatePolicy(long checkFrequency, AutoUpdate autoUpdate) {
        super();
        this.checkFrequency = checkFrequency;
        this.autoUpdate = autoUpdate;
    }
    
    /**
     * Update mode for the resources.
     */
    public enum AutoUpdate {
        /** Off mode .*/
        off, 
        /** Per Resource mode. */
        per_resource, 
        /** Full mode.*/
        full;
    }

    
    /**
     * Creates a new UpdatePolicy from the given jsonObject.
     * @param jsonObject the object holding the "updatePolicy" entry.
     * @return instance of UpdatePolicy.
     */
    public static UpdatePolicy parse(JSONObject jsonObject) {
        // A missing "updatePolicy" entry yields a policy with a check frequency of -1 and a null
        // autoUpdate.
        JSONObject updatePolicyObject = jsonObject.optJSONObject("updatePolicy");
        long checkFrequency = -1;
        AutoUpdate autoUpdate = null;
        if (updatePolicyObject != null) {
        	// check frequency parse - a number, or manual checking.
            try {
                String frequency = JsonUtils.getString(updatePolicyObject, "checkFrequency");
                // "manual" maps to 0, so "3600" gives 3600 and "manual" gives 0. Any value that is
                // not an int leaves -1 and only logs a warning.
                checkFrequency = "manual".equals(frequency) ? 0 : Integer.parseInt(frequency);
            } catch (NumberFormatException e) {
                logger.warn("Invalid 'checkFrequency' set in  '" + updatePolicyObject.toString() + "'");
            }
            
            // autoUpdate parse.
            String autoUpdateString = JsonUtils.getString(updatePolicyObject, "autoUpdate");
            if (!StringUtils.isEmpty(autoUpdateString)) {
                try {
                    // Normalized so that "Per-Resource" matches per_resource, which ties the enum
                    // constant names to the accepted strings. Locale.US keeps lowercasing
                    // independent of the device locale. An unknown name leaves autoUpdate null.
                    autoUpdate = AutoUpdate.valueOf(autoUpdateString.toLowerCase(Locale.US).replace('-', '_'));
                } catch (Exception e) {
                    logger.warn("Invalid 'autoUpdate' set in  '" + updatePolicyObject.toString() + "'");
                }
            }
        }
        return new UpdatePolicy(checkFrequency, autoUpdate);
    }
    /**
     * @return autoUpdate mode
     */
    public AutoUpdate getAutoUpdate() {
        return autoUpdate;
    }
    
    /**
     * @return the check frequency, 0 for manual checking, -1 if not set.
     */
    public long getCheckFrequency() {
        return checkFrequency;
    }
    
    
}
