/*
 * Checks isNewerVersion part by part: 1.10 beats 1.9.0-SNAPSHOT since 10 > 9, while 1.2 against
 * 1.2.0 and 1.3b against 1.2 are not newer.
 */
package app.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilsTest {

    @Test
    public void comparesVersionsPartByPart() {
        assertTrue(VersionUtils.isNewerVersion("1.10", "1.9.0-SNAPSHOT"));
        assertFalse(VersionUtils.isNewerVersion("1.2", "1.2.0"));
        assertFalse(VersionUtils.isNewerVersion("1.3b", "1.2"));
    }
}
