/*
 * Adds itself straight to the session; the label plays no part in where it goes.
 */
package u.aly;

public class ak extends bn implements eg {
    @Override
    public void a(bp targetSession, String label) {
        targetSession.a(this);
    }
}
