/*
 * Installation media of fix packs. A fix pack's version file names the product package it
 * updates in its prodPkg key; the fix is offered for that product's platform and description,
 * and only fix packages (prodFix, CODFix) are offered.
 */
package OblaLia;

import java.util.Vector;

public class CandleFixPacks extends CandleProducts
{
	public CandleFixPacks(String candleHome, String mediaDir)
	{
		super(candleHome, mediaDir);
	}

	protected boolean offers(String type)
	{
		return type.equals("prodFix") || type.equals("CODFix");
	}

	/** The product package named in the fix's prodPkg key, "" when it names none. */
	protected String productOf(String base)
	{
		return getStrgFromVerFile((Vector) getProdInfo().get(base), "prodPkg");
	}
}
