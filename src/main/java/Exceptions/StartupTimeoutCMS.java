/*
 * Checked exception with no message; catching its type is the only signal.
 */
package Exceptions;

public class StartupTimeoutCMS extends Exception {
}
