/* Stand-in for the IronSource SDK (obfuscated names as the code imports them), which can't be had here. */
package b.d.c.v0;

/** A placement, by name. */
public class l {
    private final String name;

    public l(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
