/* Stand-in for the IronSource SDK (obfuscated names as the code imports them), which can't be had here. */
package b.d.c.u0;

/** An error: its code and message. */
public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
