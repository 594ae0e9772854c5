/*
 * Checked exception without fields or message, only a distinct type.
 */
package Exceptions;

public class UnableToPrompt extends Exception {
}
