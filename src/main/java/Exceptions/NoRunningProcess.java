/*
 * Checked exception holding no state beyond what Exception itself provides.
 */
package Exceptions;

public class NoRunningProcess extends Exception {
}
