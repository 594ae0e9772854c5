/*
 * Checked exception with no message; its class is its only information.
 */
package Exceptions;

public class UnabletoStartCMS extends Exception {
}
