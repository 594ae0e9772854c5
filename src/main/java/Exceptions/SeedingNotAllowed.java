/*
 * Checked exception carrying no message, so handlers must report the condition themselves.
 */
package Exceptions;

public class SeedingNotAllowed extends Exception {
}
