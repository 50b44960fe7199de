/*
 * Builds an error report stamped with the current time and marked LEGIT by default. It holds
 * either a message or the full stack trace of a throwable, and it is filed into a session.
 * a(boolean) switches the mark between LEGIT and ALIEN and returns the report for chaining. The
 * attach method finds or creates the session entry with the given label and adds the report to it.
 */
package u.aly;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;

public class ah extends av implements eg {
    public ah() {
        a(System.currentTimeMillis());
        a(aw.LEGIT);
    }

    public ah(String error) {
        this();
        a(error);
    }

    public ah(Throwable e) {
        this();
        a(a(e));
    }

    public ah a(boolean legit) {
        a(legit ? aw.LEGIT : aw.ALIEN);
        return this;
    }

    // Returns the stack trace of the throwable and of all its causes
    private String a(Throwable aThrowable) {
        String result = null;
        if (aThrowable != null) {
            try {
                Writer mStringWriter = new StringWriter();
                PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
                aThrowable.printStackTrace(mPrintWriter);
                // printStackTrace already prints the Caused by chain, so each cause also appears
                // again as its own full trace after the outer one.
                for (Throwable t = aThrowable.getCause(); t != null; t = t.getCause()) {
                    t.printStackTrace(mPrintWriter);
                }
                result = mStringWriter.toString();
                mPrintWriter.close();
                mStringWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Finds the entry for the label in the session (creating it if absent) and adds this report to it
    @Override
    public void a(bp targetSession, String label) {
        be temp_fe = null;
        // Entries are matched by exact label, so label must not be null; if nothing matches, a new
        // entry is created and registered.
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
        temp_fe.a(this);
    }
}
