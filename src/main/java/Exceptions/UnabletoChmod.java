/*
 * Checked exception carrying no message; it must be caught or declared.
 */
package Exceptions;

public class UnabletoChmod extends Exception {
}
