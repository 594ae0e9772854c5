/*
 * Checked exception with no members beyond those inherited from Exception.
 */
package Exceptions;

public class UnabletoStartSeeding extends Exception {
}
