/* Stand-in for Google Play services (obfuscated names as the code imports them), which can't be had here. */
package b.c.b.a.f;

public interface OnCanceledListener {
    void onCanceled();
}
