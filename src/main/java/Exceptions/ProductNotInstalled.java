/*
 * Checked exception with no members; callers recognise it by type alone.
 */
package Exceptions;

public class ProductNotInstalled extends Exception {
}
