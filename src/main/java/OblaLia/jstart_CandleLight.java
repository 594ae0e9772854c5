/*
 * Lets the user pick which installed package of the "pl" product to start, from entries
 * "<desc> V<ver> @ <os desc>". The pick comes back in JFrame1.CLAffinity (JFrame1.Answer true on OK).
 */
package OblaLia;

public class jstart_CandleLight extends ChoiceDialog
{
	public jstart_CandleLight(jmanage_agents1 owner, String[] list, boolean modal)
	{
		super(owner, "Start package", "Select the package and platform to start:", list, false, modal);
	}

	boolean ok()
	{
		JFrame1.CLAffinity = picked()[0];
		return true;
	}
}
