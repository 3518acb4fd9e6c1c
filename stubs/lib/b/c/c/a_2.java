package b.c.c;

/**
 * Stand-in for the download library's error (see b.c.a_2): the cause of a failed download.
 */
public class a_2 {
    public final Exception cause;

    public a_2(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return String.valueOf(cause);
    }
}
