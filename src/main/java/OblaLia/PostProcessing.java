/*
 * The steps an installer runs after it has unpacked its packages. createLinks makes the links
 * the installed packages need and answers 0 when done, -1 when a link could not be made.
 */
package OblaLia;

public interface PostProcessing
{
	public int createLinks();
}
