/*
 * Checked exception without a message, distinguished from others only by its class.
 */
package Exceptions;

public class OptionalArgError extends Exception {
}
