/*
 * Decides whether one dotted version string is numerically newer than another by normalizing both
 * first. normalizeVersion strips "-SNAPSHOT", trims the result and pads a two-part version to
 * three parts. isNumericVersion rejects any part that is not digits, and parseVersionParts turns
 * the parts into ints for a left-to-right comparison.
 */
package app.config;

public class VersionUtils {
    public static boolean isNewerVersion(final String versionAuto, final String versionCurrent) {
        final String auto = normalizeVersion(versionAuto);
        final String current = normalizeVersion(versionCurrent);

        // Any part that is not numeric, such as "1.2b" or the empty part in "1..2", makes the
        // answer false instead of throwing.
        if (!isNumericVersion(auto) || !isNumericVersion(current)) {
            return false;
        }

        int[] split1 = parseVersionParts(auto.split("\\."));
        int[] split2 = parseVersionParts(current.split("\\."));

        int length = Math.max(split1.length, split2.length);
        for (int i=0; i < length; i++) {
            int test1 = i < split1.length ? split1[i] : 0;
            int test2 = i < split2.length ? split2[i] : 0;
            if (test1 == test2) {
                continue;
            }
            else return test1 > test2;
        }

        return false;
    }

    public static boolean isNumericVersion(final String version) {
        for (final String nb : version.split("\\.")) {
            if (!nb.matches("^[0-9]+$")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Strips "-SNAPSHOT" and pads versions like "1.2" to "1.2.0" to make comparison possible.
     */
    public static String normalizeVersion(final String version) {
        final String number = stripSnapshot(version);
        return padVersionIfNeeded(number);
    }

    public static String padVersionIfNeeded(final String versionNumber) {
        if (isMajorMinorVersion(versionNumber)) {
            return padVersion(versionNumber);
        }
        return versionNumber;
    }

    public static boolean isMajorMinorVersion(final String versionNumber) {
        // The major group may be empty, so ".5" is padded to ".5.0", which isNumericVersion then
        // rejects.
        return versionNumber.matches("([0-9]*)\\.([0-9]+)");
    }

    public static String padVersion(final String versionNumber) {
        return versionNumber + ".0";
    }

    public static String stripSnapshot(final String version) {
        return version.replace("-SNAPSHOT", "").trim();
    }

    public static int[] parseVersionParts(String[] split) {
        final int[] splitIntVerion = new int[split.length];

        for (int index = 0; index < split.length; index++) {
            splitIntVerion[index] = Integer.parseInt(split[index]);
        }
        return  splitIntVerion;
    }

}
