/*
 * Checked exception with no message or cause, only its type.
 */
package Exceptions;

public class ProductNotConfigured extends Exception {
}
