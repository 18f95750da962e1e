/* Stand-in for the IronSource SDK (obfuscated names as the code imports them), which can't be had here. */
package b.d.c;

/** Banner sizes: d the 50 high banner, e the 90 high one. */
public class r {
    public static final r d = new r();
    public static final r e = new r();

    private r() {}
}
