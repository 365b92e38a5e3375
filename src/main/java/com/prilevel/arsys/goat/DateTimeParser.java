package com.prilevel.arsys.goat;

/**
 * Turns date and time patterns (ICU SimpleDateFormat letters) into what the client-side date
 * parser of the locale scripts uses.
 */
public class DateTimeParser
{
    /**
     * Returns { regExp, normalizedPattern }, both escaped to stand between double quotes in a JS
     * string. regExp has one capture group per field of the pattern, in pattern order: numeric
     * fields match 1 to 2 digits (1 to 4 for years, 1 to 3 for S and D); text fields (era, MMM and
     * MMMM months, weekdays, AM/PM, zones, ...) match a lazy run of any characters; literal text
     * matches itself, and a space matches any white space. normalizedPattern is the same pattern
     * with each field at one width, so that the client knows what group n holds: numeric fields
     * become one letter ("yy" stays, a two-digit year), E to EEE become EEE, EEEE and longer become
     * EEEE, MMMM and longer become MMMM, other text fields and all literal text stay as written.
     * For example "EEEE, MMMM dd, yyyy" gives "(.+?), (.+?) ([0-9]{1,2}), ([0-9]{1,4})" and
     * "EEEE, MMMM d, y".
     */
    public static String[] getParsePattern(String pattern)
    {
        StringBuilder regExp = new StringBuilder();
        StringBuilder normalized = new StringBuilder();
        boolean quoted = false;
        int len = pattern.length();
        for (int i = 0; i < len; ) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                // '' is a quote character, a single ' opens or closes quoted text
                if (i + 1 < len && pattern.charAt(i + 1) == '\'') {
                    regExp.append('\'');
                    normalized.append("''");
                    i += 2;
                } else {
                    quoted = !quoted;
                    normalized.append(c);
                    i++;
                }
                continue;
            }
            if (quoted || !((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                if (Character.isSpaceChar(c) || Character.isWhitespace(c))
                    regExp.append("\\s");
                else if ("\\^$.|?*+()[]{}".indexOf(c) != -1)
                    regExp.append('\\').append(c);
                else
                    regExp.append(c);
                normalized.append(c);
                i++;
                continue;
            }
            int end = i;
            while (end < len && pattern.charAt(end) == c)
                end++;
            int count = end - i;
            if ("yYu".indexOf(c) != -1) {
                regExp.append("([0-9]{1,4})");
                normalized.append(count == 2 ? "yy" : String.valueOf(c));
            } else if ("SD".indexOf(c) != -1) {
                regExp.append("([0-9]{1,3})");
                normalized.append(c);
            } else if ("dHhkKmsFwW".indexOf(c) != -1 || ("Me".indexOf(c) != -1 && count < 3)) {
                regExp.append("([0-9]{1,2})");
                normalized.append(c);
            } else {
                regExp.append("(.+?)");
                if (c == 'E' || c == 'M')
                    normalized.append(c == 'E' && count < 4 ? "EEE" : count == 3 ? "MMM" : String.valueOf(c).repeat(4));
                else
                    normalized.append(pattern, i, end);
            }
            i = end;
        }
        return new String[] { toJS(regExp), toJS(normalized) };
    }

    private static String toJS(CharSequence s)
    {
        return s.toString().replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
