package b.c.e;

/**
 * Stand-in for the download library's listener (see b.c.a_2): a() on success, a(error) on failure.
 */
public interface d_2 {
    void a();

    void a(b.c.c.a_2 error);
}
