package b.c.c;

/**
 * Stand-in for the download library's error (see b.c.a_2): what the listener gets when a download
 * fails.
 */
public class a_2 {
}
