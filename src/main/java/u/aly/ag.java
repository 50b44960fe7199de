/*
 * Builds a timed analytics event with an id, a creation timestamp, up to ten typed attribute
 * properties, a count and an optional duration, then files it into a session. The attach method
 * looks up the session entry whose label matches, creates and adds one if none does, and hands the
 * event to it. Static helpers build an af record from key, label and attributes and join key and
 * label into one string.
 */
package u.aly;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ag extends ax implements eg {
    /**
     * The count argument i falls back to 1 when it is zero or negative, and duration is set only
     * when positive; for example, i = 0 and duration = 0 store count 1 and set no duration.
     */
    public ag(String eventId, Map<String, Object> attributes, long duration, int i) {
        a(eventId);
        b(System.currentTimeMillis());
        // attributes must not be null, and an empty map leaves the property map unset.
        if (attributes.size() > 0) {
            a(b(attributes));
        }
        a(i > 0 ? i : 1);
        if (duration > 0) {
            a(duration);
        }
    }

    public static af a(String key_id, String label, Map<String, Object> attributes) {
        af c = new af();
        c.b = key_id;
        c.c = label;
        c.d = attributes;
        return c;
    }

    public static String b(String key, String label, Map<String, Object> attributes) {
        // Plain concatenation: key "k" and label "x" give "kx".
        return key + label;
    }

    // Finds the entry for the label in the session (creating it if absent) and adds this event to it
    @Override
    public void a(bp targetSession, String label) {
        be temp_fe = null;
        // An empty session skips the search and goes straight to creating a new entry.
        if (targetSession.s() > 0) {
            Iterator it = targetSession.u().iterator();
            while (it.hasNext()) {
                be fe = (be) it.next();
                // label must not be null because equals is called on it, and the first matching
                // entry wins.
                if (label.equals(fe.c())) {
                    temp_fe = fe;
                    break;
                }
            }
        }
        if (temp_fe == null) {
            temp_fe = new be();
            temp_fe.a(label);
            targetSession.a(temp_fe);
        }
        temp_fe.a(this);
    }

    // Converts at most 10 supported attribute values into properties
    private HashMap<String, bj> b(Map<String, Object> attributes) {
        Iterator it = attributes.entrySet().iterator();
        HashMap properties = new HashMap();
        int count = 0;
        // The cap counts only kept properties, so skipped values do not use up the limit; the
        // map's iteration order decides which ten are kept.
        while (count < 10 && it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            bj eventProperty = new bj();
            Object obj = entry.getValue();
            if (obj instanceof String) {
                eventProperty.b((String) obj);
            } else if (obj instanceof Long) {
                eventProperty.b(((Long) obj).longValue());
            } else if (obj instanceof Integer) {
                eventProperty.b((long) ((Integer) obj).intValue());
            } else if (obj instanceof Float) {
                // Float and Double values are truncated toward zero, so 2.9 is stored as 2.
                eventProperty.b(((Float) obj).longValue());
            } else if (obj instanceof Double) {
                eventProperty.b(((Double) obj).longValue());
            }
            // Only properties for which k() returns true are stored and counted; values of other
            // types set nothing before this check.
            if (eventProperty.k()) {
                properties.put(entry.getKey(), eventProperty);
                count++;
            }
        }
        return properties;
    }
}
