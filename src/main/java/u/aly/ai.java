/*
 * Builds an analytics event with an id, a creation timestamp and up to ten typed attribute
 * properties, then files it into a session under a label. Unlike the timed event, it takes no
 * count or duration argument. It is handed to the found or newly created session entry through b
 * rather than a.
 */
package u.aly;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ai extends ax implements eg {
    public ai(String eventId, Map<String, Object> attributes) {
        a(eventId);
        b(System.currentTimeMillis());
        // attributes must not be null, and an empty map leaves the property map unset.
        if (attributes.size() > 0) {
            a(b(attributes));
        }
        // When d is zero or negative, 1 is stored instead; for example, d = 0 gives 1.
        a(d > 0 ? d : 1);
    }

    // Finds the entry for the label in the session (creating it if absent) and adds this event to it
    @Override
    public void a(bp targetSession, String label) {
        be temp_fe = null;
        if (targetSession.s() > 0) {
            Iterator it = targetSession.u().iterator();
            while (it.hasNext()) {
                be fe = (be) it.next();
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
        // Uses b, not the a that the other event types call on the same kind of entry.
        temp_fe.b(this);
    }

    // Converts at most 10 supported attribute values into properties
    private HashMap<String, bj> b(Map<String, Object> attributes) {
        Iterator it = attributes.entrySet().iterator();
        HashMap properties = new HashMap();
        int count = 0;
        // Stops after ten kept properties, and entries whose values are skipped do not count
        // toward the ten.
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
                // Float and Double values are truncated toward zero, so -1.7 is stored as -1.
                eventProperty.b(((Float) obj).longValue());
            } else if (obj instanceof Double) {
                eventProperty.b(((Double) obj).longValue());
            }
            if (eventProperty.k()) {
                properties.put(entry.getKey(), eventProperty);
                count++;
            }
        }
        return properties;
    }
}
