/* Stand-in for Google Play services (obfuscated names as the code imports them), which can't be had here. */
package b.c.b.a.f;

/** A task's completion listener. */
public interface c_2<T> {
    void a(h<T> task);
}
