/*
 * Drives the console dialogue of an installer and one post-install copy step. The selection
 * methods print numbered menus, read replies through RobUtil.readString, and loop until the user
 * confirms a choice or quits. When isGrouped is set they skip every prompt and return the default
 * OS or every product at once. All methods share cArch, candlehome and pathSep, which none of them
 * assign. copySpecFiles runs after installation: it reads pkgsInstalled and newVerFiles to find an
 * installed mq package, then copies that package's sample file into the config directory once.
 */
package OblaLia;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import utilities.DebugOut;
import utilities.RobUtil;

/**
 * Holds the install state that the menu and copy methods read. Parsing and sorting helpers such as
 * sortStringArray, askYesNo and whatAmI are called on this object, not defined in it.
 */
public class CandleInstall extends ProductDB implements PostProcessing, Constants
{

   /** Whether debug output also goes to the console.<br> */
   private boolean debugCons = false;

   /** Whether this is a grouped install, which selects without prompting.<br> */
   private boolean isGrouped = false;

   /** .ver file contents, keyed by package name.<br> */
   private Hashtable newVerFiles;

   /** Candle architecture.<br> */
   private String   cArch;

   /** Candle home directory.<br> */
   private String   candlehome;

   /** Path separator.<br> */
   private String   pathSep;

   /** Vector containing the install image descriptions of the packages we installed, or tried to.<br> */
   private Vector pkgsInstalled;

   /**
    * Lets the user pick an operating system or component support category.
    *
    * @return the chosen entry, or "" if the user quit the selection
    */
   public String selectOSDescFromList(Runtime runObj, String s,
                                      Vector choices)
   {
      // defOsNdx and choiceNdx are 1-based menu numbers; a defOsNdx of 0 means no entry matches
      // the running architecture.
      int                  i, defOsNdx, choiceNdx;
      boolean              validChoice;
      String                oss[], selectedOsStr, choiceStr, defOsStr;
      String                tpsOsStr, supportStr1, supportStr2;
      DebugOut             debugFile;

      defOsStr     = "";
      tpsOsStr     = "";
      supportStr1  = "";
      supportStr2  = "";
      selectedOsStr   = "";
      defOsNdx        = 0;
      choiceNdx       = 0;
      i               = 0;

      // The debug file is opened here and is only closed on the exception path below.
      debugFile       = new DebugOut(candlehome, "CandleInstall", "selectOSDescFromList", debugCons);
      debugFile.fileOn();

      /*
       * On ls and aix architectures the desktop client support
       * is not offered.
       */

      if ((cArch.startsWith("ls")) || (cArch.startsWith("aix")))
      {
         // The entry is removed from the caller's own vector, so the caller sees the shorter list
         // after this method returns.
         if (choices.contains("Tivoli Enterprise Portal Desktop Client support"))
         {
            choices.remove("Tivoli Enterprise Portal Desktop Client support");
         }
      }

      // The array is sized after the removal above, so it never has a slot for the dropped desktop
      // client entry.
      oss = new String[choices.size()];

      try
      {
         // Raw OS codes are rewritten in the copied array only; the caller's vector keeps the bare
         // names such as "MVS".
         choices.copyInto(oss);

         for (i = 0; i < oss.length; i++)
         {
            if (
                (oss[i].equals("MVS"))
                || (oss[i].equals("WINNT"))
                || (oss[i].equals("OS2"))
                || (oss[i].equals("OS/400")))
            {
               // The "_CMS support for products running on " prefix is a marker that the display
               // and confirmation code below test for and replace with a "TEMS support" label. For
               // example, "WINNT" becomes "_CMS support for products running on WINNT" and is
               // shown as "TEMS support for products running on WINNT".
               oss[i] = new StringBuffer().append("_CMS support for products running on ").append(oss[i]).toString();
            }
            else if (oss[i].equals("TMS"))
            {
               oss[i] = new StringBuffer().append("_Install support data for ").append(oss[i]).toString();
            }
         }

         // Menu numbers are positions in this sorted array, so every index read later refers to
         // the sorted order, not to the order of choices.
         sortStringArray(oss);
      }
      catch (Exception e)
      {
         debugFile.consoleOn();
         debugFile.println(new StringBuffer().append("ERROR:  ").append(e).toString());
         debugFile.consoleOff();
         debugFile.fileOff();
         // Any failure while copying or sorting ends the process with status 1 through the Runtime
         // passed in.
         runObj.exit(1);
      }

      /*
       * Use the description of the running architecture as the
       * default choice, if the tables are available.
       */

      if (areTblsAccessible())
      {
         // defOsStr stays empty when the tables cannot be read, and the search below then finds no
         // default.
         defOsStr = getOSDescFromOS(cArch);

         if (defOsStr.equals(cArch))
         {
            // no description found for cArch
            defOsStr = "";
         }
      }

      // The default is matched against the rewritten and sorted entries. If the running
      // architecture's description is the third sorted entry, defOsNdx becomes 3.
      for (i = 0; i < oss.length; i++)
      {
         if (defOsStr.equals(oss[i]))
         {
            // The index is stored 1-based so that it matches the numbers shown in the menu and so
            // that 0 can mean "none".
            defOsNdx  = i + 1;
            break;
         }
      }

      /*
       * A grouped install takes the running OS without asking.
       */
      if (isGrouped)
      {
         // A grouped install cannot ask the user, so having no matching OS ends the process with
         // status -1 instead of showing a menu.
         if (defOsNdx == 0)
         {
            System.out.println(new StringBuffer().append("\nThe running operating system level is not supported by the packaged products.").toString());
            System.out.println(new StringBuffer().append("Installation terminating...").toString());
            System.exit(-1);
         }
         // Converts the 1-based default back to an array index.
         return oss[defOsNdx - 1];
      }

      // With no default, the user is warned first and may quit before the menu appears; pressing
      // Enter goes on to the full list.
      if (defOsNdx == 0)
      {
         System.out.println(new StringBuffer().append(s).append("Warning: This installation media does not contain any components which can be").toString());
         System.out.println(new StringBuffer().append("run on the current system platform architecture. To install components which").toString());
         System.out.println(new StringBuffer().append("can run on this system, please locate the installation media containing files").toString());
         // Takes the first four characters of cArch, so this line needs cArch to be at least four
         // characters long.
         System.out.println(new StringBuffer().append("similiar to *").append(cArch.substring(0,4)).append("*.jar. If you are installing application support, continu").toString());
         System.out.println(new StringBuffer().append("with the installation to see a list of support files.").toString());
         System.out.println(new StringBuffer().append(s).append("Press Enter to continue or type \"q\" to quit.").toString());
         System.out.flush();
         // supportStr1 is reused here only as a scratch holder for this reply; it is overwritten
         // later for display text.
         supportStr1 = RobUtil.readString().trim();

         // Quitting at this warning exits the process with status -1, unlike quitting at the menu
         // below, which returns "" to the caller.
         if ((supportStr1.startsWith("q")) || (supportStr1.startsWith("Q")))
         {
            selectedOsStr    = "";
            System.out.println(new StringBuffer().append(" ").toString());
            System.exit(-1);
         }
      }

      // A grouped install has already returned above, so this loop only ends through a break on
      // quit or on a confirmed choice.
      while (!isGrouped)
      {
         System.out.println(new StringBuffer().append(s).append("Product packages are available for the following operating systems and component support categories: ").append(s).toString());

         for (i = 0; i < oss.length; i++)
         {
            // Single-digit numbers get a leading space so they line up with two-digit ones, for
            // example " 9) " and "10) ".
            if ((i + 1) < 10)
            {
               choiceStr = new StringBuffer().append(" ").append(i + 1).append(") ").toString();
            }
            else
            {
               choiceStr = new StringBuffer().append(i + 1).append(") ").toString();
            }

            // Entries carrying the internal markers are shown with their display labels; every
            // other entry prints as stored.
            if (oss[i].equalsIgnoreCase("_Install support data for TMS"))
            {
                System.out.println(new StringBuffer().append(choiceStr).append("Tivoli Enterprise Monitoring Server support").toString());
            }
            else if (oss[i].startsWith("_CMS support for products running on "))
            {
                supportStr1 = new StringBuffer().append("TEMS support for products running on ").append(oss[i].substring("_CMS support for products running on ".length())).toString();
                System.out.println(new StringBuffer().append(choiceStr).append(supportStr1).toString());
            }
            else
            {
               System.out.println(new StringBuffer().append(choiceStr).append(oss[i]).toString());
            }
         }

         // The "default" hint is only printed when a default exists, because an empty reply is
         // turned into that number below.
         if (defOsNdx == 0)
         {
            System.out.print(new StringBuffer().append(s).append("Type the number for the OS you want, or type \"q\" to quit selection:  ").toString());
            System.out.flush();
         }
         else
         {
            System.out.print(new StringBuffer().append(s).append("Type the number for the OS or component support category you want, or type \"q\" to quit selection").toString());
            System.out.print(new StringBuffer().append(s).append("[ number \"").append(defOsNdx).append("\" or \"").append(defOsStr).append("\" is default ]:  ").toString());
            System.out.flush();
         }

         // The reply is trimmed, so a line of blanks counts as an empty reply and takes the
         // default.
         choiceStr = RobUtil.readString().trim();

         // With defOsNdx of 0, an empty reply becomes "0", which passes parseInt but fails the
         // range check and prints the error.
         if (choiceStr.length() == 0)
         {
            choiceStr = Integer.toString(defOsNdx);
         }

         // Any reply starting with q or Q ends selection with an empty result; the caller receives
         // "".
         if (choiceStr.startsWith("q") || choiceStr.startsWith("Q"))
         {
            selectedOsStr = "";
            break;
         }

         try
         {
            // A reply that is not a number prints the error and redraws the whole menu.
            choiceNdx = Integer.parseInt(choiceStr);
         }
         catch (Exception f)
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter a valid number from 1 to ").append(oss.length).append(", or type \"q\" to quit selection").toString());
            continue;
         }

         validChoice = false;

         // Accepts only 1 through oss.length. With 5 entries, 6 or -1 leave validChoice false.
         for (i = 0; i < oss.length; i++)
         {
            if (choiceNdx == i + 1)
            {
               validChoice = true;
               break;
            }
         }

         if (validChoice)
         {
            // The stored marker string is returned as the result, while tpsOsStr holds only the
            // text shown to the user.
            selectedOsStr = oss[choiceNdx - 1];
            tpsOsStr   = selectedOsStr;

            if (tpsOsStr.equalsIgnoreCase("_Install support data for TMS"))
            {
                tpsOsStr = new StringBuffer().append("Tivoli Enterprise Monitoring Server support").toString();
            }
            else if (tpsOsStr.startsWith("_CMS support for products running on "))
            {
                // i still holds choiceNdx - 1 from the validation loop's break, so oss[i] is the
                // selected entry.
                tpsOsStr = new StringBuffer().append("TEMS support for products running on ").append(oss[i].substring("_CMS support for products running on ".length())).toString();
            }

            System.out.println(new StringBuffer().append(s).append("You selected number \"").append(choiceNdx).append("\" or \"").append(tpsOsStr).append("\"").toString());

            // Any answer other than "y" redraws the menu and asks again; selectedOsStr keeps the
            // rejected value until it is replaced.
            supportStr2 = askYesNo("Is the operating system or component support correct", "y");

            if (supportStr2.equals("y"))
            {
               break;
            }
         }
         else
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter a valid number from 1 to ").append(oss.length).append(", or type \"q\" to quit selection").toString());
         }
      }

      // Returns either a confirmed entry from oss or "" after a quit.
      return selectedOsStr;
   }

   /**
    * Lets the user pick the products to install.
    *
    * @return the chosen products, empty if the user quit the selection
    */
   public Vector selectProdDescFromList(Runtime runObj, String s, Vector products)
   {
      // The returned vector holds product strings taken from the sorted array, in the order the
      // user typed their numbers.
      String      prods[];
      String      choiceStr, sortedStr;
      int         numberOfProds, allNdx, i, k, e;
      int         valInt;
      Vector      parse, chosenProds;
      DebugOut    debugFile;

      choiceStr   = "";
      sortedStr   = "";
      numberOfProds = 0;
      i           = 0;
      k           = 0;
      valInt      = 0;

      parse       = new Vector(10, 2);
      chosenProds = new Vector(10, 2);

      // The menu shows numberOfProds products plus one extra "all" entry numbered numberOfProds +
      // 1.
      numberOfProds = products.size();

      prods  = new String[numberOfProds];

      try
      {
         products.copyInto(prods);
         // Sorting defines the menu numbering, exactly as in the OS menu.
         sortStringArray(prods);
      }
      catch (Exception f)
      {
         debugFile = new DebugOut(candlehome, "CandleInstall", "selectProdDescFromList", debugCons);
         debugFile.consoleOn();
         debugFile.fileOn();
         debugFile.println(new StringBuffer().append("ERROR:  ").append(f).toString());
         debugFile.consoleOff();
         debugFile.fileOff();
         // A failed copy or sort ends the process with status 1.
         runObj.exit(1);
      }

      /*
       * A grouped install takes every product without asking.
       */
      if (isGrouped)
      {
         // The grouped path returns every product without asking for confirmation.
         for (k = 0; k < prods.length; k++)
         {
            chosenProds.addElement(prods[k]);
         }

         chosenProds.trimToSize();
         return chosenProds;
      }

      // Runs until the user confirms a selection or quits; a grouped install never reaches here.
      while (! isGrouped)
      {
         System.out.println(new StringBuffer().append(s).append("The following products are available for installation: ").append(s).toString());

         // The bound is <= on purpose: the last pass prints the "all of the above" entry instead
         // of a product.
         for (i = 0; i <= numberOfProds; i++)
         {
            if ((i + 1) < 10)
            {
               choiceStr = new StringBuffer().append(" ").append(i + 1).append(") ").toString();
            }
            else
            {
               choiceStr = new StringBuffer().append(i + 1).append(") ").toString();
            }

            if (i < numberOfProds)
            {
               sortedStr = prods[i];

               if (sortedStr.startsWith("TMS"))
               {
                  // Drops the first four characters, meaning "TMS" and the character that follows
                  // it. Only the display is changed; the stored string keeps its prefix.
                  sortedStr = sortedStr.substring(4);
               }

               System.out.println(new StringBuffer().append(choiceStr).append(sortedStr).toString());
            }
            else
            {
               System.out.println(new StringBuffer().append(choiceStr).append("all of the above").toString());
            }
         }

         // the entry after the last product selects all of them
         allNdx = numberOfProds + 1;

         System.out.println(new StringBuffer().append(s).append("Type the numbers for the products you want to install, or type \"q\" to").toString());
         System.out.println(new StringBuffer().append("quit selection.").toString());
         System.out.println(new StringBuffer().append("If you enter more than one number, separate the numbers by a comma or").toString());
         System.out.println(new StringBuffer().append("a space.").toString());

         System.out.print(new StringBuffer().append(s).append("Type your selections here:  ").toString());
         System.out.flush();

         // An empty reply redraws the menu; unlike the OS menu, there is no default here.
         choiceStr = RobUtil.readString().trim();

         if (choiceStr.length() == 0)
         {
            continue;
         }

         // A q or Q anywhere in the reply quits, not only at its start, and the empty chosenProds
         // is returned.
         if (((e = choiceStr.indexOf('q')) >= 0) || ((e = choiceStr.indexOf('Q')) >= 0))
         {
            break;
         }

         // This is a substring search, so the "all" number anywhere in the reply selects every
         // product. With 2 products, allNdx is 3, and both "3" and "1,3" select all; the word
         // "all" does the same.
         if (((e = choiceStr.indexOf(Integer.toString(allNdx))) >= 0) || (choiceStr.equalsIgnoreCase("all")))
         {
            for (k = 0; k < prods.length; k++)
            {
               chosenProds.addElement(prods[k]);
            }

            // dspProdSel returns true on rejection, so a false result means the user confirmed.
            if (!dspProdSel(s, chosenProds))
            {
               chosenProds.trimToSize();
               return chosenProds;
            }

            // After a rejection the list is cleared so the next round starts empty.
            chosenProds.removeAllElements();
            continue;
         }

         // parseEntry returns an empty vector when any token is not an integer, so "1,x" is
         // reported as invalid as a whole.
         parse = parseEntry(choiceStr);

         if (parse.isEmpty())
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter valid numbers from 1 to ").append(allNdx).append(", or type \"q\" to quit selection").toString());

            continue;
         }

         // Tokens are sorted before use, so the returned order follows sortStringArray rather than
         // the order typed.
         String tmpArr[] = new String[parse.size()];
         parse.copyInto(tmpArr);
         sortStringArray(tmpArr);
         boolean allOK = true;
         for (k = 0; k < tmpArr.length; k++)
         {
            // Cannot throw, because parseEntry has already checked each token with
            // Integer.valueOf.
            valInt = Integer.parseInt(tmpArr[k]);

            // The "all" number is handled above, so here only 1 through numberOfProds is valid.
            // Zero and negative tokens such as "-2" pass parseEntry but are rejected here.
            if ((valInt <= 0)
                    || (valInt > numberOfProds))
            {
               allOK = false;
               break;
            }

            // Duplicate numbers are not filtered out, so "2 2" adds the same product twice.
            chosenProds.addElement(prods[valInt - 1]);
         }
         if (! allOK)
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter valid numbers from 1 to ").append(allNdx).append(", or type \"q\" to quit selection").toString());
            parse.removeAllElements();
            chosenProds.removeAllElements();
            continue;
         }

         // A rejected selection clears both vectors and shows the menu again.
         if (dspProdSel(s, chosenProds))
         {
            parse.removeAllElements();
            chosenProds.removeAllElements();
            continue;
         }

         chosenProds.trimToSize();
         return chosenProds;
      }

      // Reached only through the quit break, so the vector is empty here.
      return chosenProds;
   }

   /**
    * Lets the user pick the products to install, clone ("clone") or package ("remote").
    *
    * @return the chosen products, empty if the user quit the selection
    */
   public Vector selectProdDescFromList(Runtime runObj, String s, Vector products, String productSel)
   {
      // Works the same way as the three-argument version. productSel only changes the wording
      // ("clone", "remote" or anything else for installation) and is passed on to the matching
      // dspProdSel.
      String      prods[];
      String      choiceStr, sortedStr;
      int         numberOfProds, allNdx, i, k, e;
      int         valInt;
      Vector      parse, chosenProds;
      DebugOut    debugFile;

      choiceStr   = "";
      sortedStr   = "";
      numberOfProds = 0;
      i           = 0;
      k           = 0;
      valInt      = 0;

      parse       = new Vector(10, 2);
      chosenProds = new Vector(10, 2);

      numberOfProds = products.size();

      prods  = new String[numberOfProds];

      try
      {
         products.copyInto(prods);
         sortStringArray(prods);
      }
      catch (Exception f)
      {
         debugFile = new DebugOut(candlehome, "CandleInstall", "selectProdDescFromList", debugCons);
         debugFile.consoleOn();
         debugFile.fileOn();
         debugFile.println(new StringBuffer().append("ERROR:  ").append(f).toString());
         debugFile.consoleOff();
         debugFile.fileOff();
         runObj.exit(1);
      }

      /*
       * A grouped install takes every product without asking.
       */
      if (isGrouped)
      {
         for (k = 0; k < prods.length; k++)
         {
            chosenProds.addElement(prods[k]);
         }

         chosenProds.trimToSize();
         return chosenProds;
      }

      while (! isGrouped)
      {
         // The mode is compared without regard to case; any value other than "clone" or "remote"
         // gets the installation wording.
         if (productSel.equalsIgnoreCase("clone"))
         {
             System.out.println(new StringBuffer().append(s).append("The following products are available for cloning: ").append(s).toString());
         }
         else if(productSel.equalsIgnoreCase("remote"))
         {
             System.out.println(new StringBuffer().append(s).append("The following products are available for packaging: ").append(s).toString());
         }else
         {
             System.out.println(new StringBuffer().append(s).append("The following products are available for installation: ").append(s).toString());
         }

         for (i = 0; i <= numberOfProds; i++)
         {
            if ((i + 1) < 10)
            {
               choiceStr = new StringBuffer().append(" ").append(i + 1).append(") ").toString();
            }
            else
            {
               choiceStr = new StringBuffer().append(i + 1).append(") ").toString();
            }

            if (i < numberOfProds)
            {
               sortedStr = prods[i];

               if (sortedStr.startsWith("TMS"))
               {
                  sortedStr = sortedStr.substring(4);
               }

               System.out.println(new StringBuffer().append(choiceStr).append(sortedStr).toString());
            }
            else
            {
               System.out.println(new StringBuffer().append(choiceStr).append("all of the above").toString());
            }
         }

         // the entry after the last product selects all of them
         allNdx = numberOfProds + 1;
         // The prompt verb follows the same three-way mode choice as the heading above.
         if (productSel.equalsIgnoreCase("clone"))
         {
              System.out.println(new StringBuffer().append(s).append("Type the numbers for the products you want to clone, or type \"q\" to").toString());
         }
         else if(productSel.equalsIgnoreCase("remote"))
         {
              System.out.println(new StringBuffer().append(s).append("Type the numbers for the products you want to package, or type \"q\" to").toString());
         }else
         {
              System.out.println(new StringBuffer().append(s).append("Type the numbers for the products you want to install, or type \"q\" to").toString());
         }
         System.out.println(new StringBuffer().append("quit selection.").toString());
         System.out.println(new StringBuffer().append("If you enter more than one number, separate the numbers by a comma or").toString());
         System.out.println(new StringBuffer().append("a space.").toString());

         System.out.print(new StringBuffer().append(s).append("Type your selections here:  ").toString());
         System.out.flush();

         choiceStr = RobUtil.readString().trim();

         if (choiceStr.length() == 0)
         {
            continue;
         }

         if (((e = choiceStr.indexOf('q')) >= 0) || ((e = choiceStr.indexOf('Q')) >= 0))
         {
            break;
         }

         // The same substring test as in the other overload: the "all" number anywhere in the
         // reply selects every product.
         if (((e = choiceStr.indexOf(Integer.toString(allNdx))) >= 0) || (choiceStr.equalsIgnoreCase("all")))
         {
            for (k = 0; k < prods.length; k++)
            {
               chosenProds.addElement(prods[k]);
            }

            // Confirmation uses the mode-aware dspProdSel, so the summary heading matches the
            // chosen mode.
            if (!dspProdSel(s, chosenProds, productSel))
            {
               chosenProds.trimToSize();
               return chosenProds;
            }

            chosenProds.removeAllElements();
            continue;
         }

         parse = parseEntry(choiceStr);

         if (parse.isEmpty())
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter valid numbers from 1 to ").append(allNdx).append(", or type \"q\" to quit selection").toString());

            continue;
         }

         String tmpArr[] = new String[parse.size()];
         parse.copyInto(tmpArr);
         sortStringArray(tmpArr);
         boolean allOK = true;
         for (k = 0; k < tmpArr.length; k++)
         {
            valInt = Integer.parseInt(tmpArr[k]);

            if ((valInt <= 0)
                    || (valInt > numberOfProds))
            {
               allOK = false;
               break;
            }

            chosenProds.addElement(prods[valInt - 1]);
         }
         if (! allOK)
         {
            System.out.println(new StringBuffer().append(s).append("ERROR - enter valid numbers from 1 to ").append(allNdx).append(", or type \"q\" to quit selection").toString());
            parse.removeAllElements();
            chosenProds.removeAllElements();
            continue;
         }

         // True means rejected: both vectors are cleared and the loop asks again.
         if (dspProdSel(s, chosenProds, productSel))
         {
            parse.removeAllElements();
            chosenProds.removeAllElements();
            continue;
         }

         chosenProds.trimToSize();
         return chosenProds;
      }

      return chosenProds;
   }

   /**
    * Shows the selected products and asks for confirmation.
    *
    * @return true if the user rejects the selection
    */
   public boolean dspProdSel(String s, Vector products)
   {
      // Returns true when the user does not confirm, which is the reverse of what callers might
      // expect, so callers treat true as "ask again".
      String answer;
      String[] prods;

      prods = new String[products.size()];
      products.copyInto(prods);
      // Sorts a copy, so the caller's vector keeps its order.
      sortStringArray(prods);

      System.out.println    (new StringBuffer().append(s).append("The following products will be installed: ").append(s).toString());
      for (int i = 0; i < prods.length; i++)
      {
          String temp = prods[i];
          // Strips "TMS" and one more character for display, the same as in the menus.
          if (temp.startsWith("TMS"))
          {
             temp = temp.substring(4);
          }
          System.out.println(new StringBuffer().append("  ").append(temp).toString());
      }
      answer = askYesNo("Are your selections correct", "y");
      // The default answer is "y", and only an exact "y" from askYesNo counts as confirmation.
      if (answer.equals("y"))
      {
         return false;
      }
      return true;
   }

   /**
    * Shows the selected products for the given mode and asks for confirmation.
    *
    * @return true if the user rejects the selection
    */
   public boolean dspProdSel(String s, Vector products, String ciMode)
   {
      // Same contract as the two-argument version: true means the user rejected the list.
      String answer;
      String[] prods;

      prods = new String[products.size()];
      products.copyInto(prods);
      sortStringArray(prods);

      // Only the heading depends on ciMode; the listing and the confirmation prompt are the same
      // for every mode.
      if (ciMode.equalsIgnoreCase("clone"))
      {
          System.out.println    (new StringBuffer().append(s).append("The following products will be cloned: ").append(s).toString());
      }
      else if(ciMode.equalsIgnoreCase("remote"))
      {
          System.out.println    (new StringBuffer().append(s).append("The following products will be packaged: ").append(s).toString());
      }
      else
      {
          System.out.println    (new StringBuffer().append(s).append("The following products will be installed: ").append(s).toString());
      }

      for (int i = 0; i < prods.length; i++)
      {
          String temp = prods[i];
          if (temp.startsWith("TMS"))
          {
             temp = temp.substring(4);
          }
          System.out.println(new StringBuffer().append("  ").append(temp).toString());
      }
      answer = askYesNo("Are your selections correct", "y");
      if (answer.equals("y"))
      {
         return false;
      }
      return true;
   }

   /**
    * Splits the entry into number strings; returns an empty vector if any
    * token is not a number.
    */
   public Vector parseEntry(String choiceStr)
   {
      // Returns the tokens as strings; callers convert them with Integer.parseInt.
      StringTokenizer st;
      String delims;
      String nextStr;
      Vector choiceNums;

      nextStr  = "";
      // StringTokenizer treats each character of this string as a delimiter, so the apostrophe is
      // a separator as well as space, tab, CR, LF and comma. For example, "1, 3" yields "1" and
      // "3".
      delims   = "' ' '\t' '\r' '\n' ','";

      choiceNums = new Vector(10, 2);

      st = new StringTokenizer(choiceStr, delims);

      while(st.hasMoreElements())
      {
         nextStr = (String)st.nextElement();

         try
         {
            // Used only as a check; the parsed value is discarded and the original token is kept.
            Integer.valueOf(nextStr);
            choiceNums.addElement(nextStr);
         }
         catch (Exception e)
         {
            // A single bad token empties the whole result, so "2 abc" returns an empty vector
            // rather than just "2".
            choiceNums.removeAllElements();
            return choiceNums;
         }
      }

      // An input made only of delimiters also returns an empty vector, which callers report as an
      // error.
      choiceNums.trimToSize();
      return choiceNums;
   }

   public int copySpecFiles()
   {
      // Returns 0 on success; otherwise the first non-zero code from a copy step, and later steps
      // are skipped.
      int rc = 0;

      // pkgsInstalled must be set before this is called; an empty list skips every copy step.
      if (pkgsInstalled.isEmpty())
      {
         // nothing installed so these are no-op
         return 0;
      }

      // Copy MQ files to the .../config directory
      if ((rc = copyMQFiles()) != 0)
      {
         return rc;
      }

      // Runs only after copyMQFiles has returned 0.
      if ((rc = copyUMFiles()) != 0)
      {
         return rc;
      }
      return rc;
   }

   public int copyMQFiles()
   {
      // Finds the first installed mq product package, or mq fix pack, whose type field is not CMS,
      // and works out its architecture from it.
      Vector indisVer = null;
      String  indis = "", pkg = "", mqArch = "", temp = "", temp2 = "", destStr = "",
              pkgType = "", srcStr = "";
      int mqCnt = 0;
      int startPos = 0, endPos = 0;

      DebugOut debugFile = new DebugOut(candlehome, "CandleInstall", "copyMQFiles", debugCons);
      debugFile.fileOn();

      // Entries are install image descriptions with a name before the first '.' and a type field
      // between the first two '|' characters.
      for (int i = 0; i < pkgsInstalled.size(); i++)
      {
         indis = (String)pkgsInstalled.elementAt(i);
         if (indis.startsWith("mq"))
         {
            try
            {
               // get the package name and arch
               startPos = indis.indexOf('.');
               // An entry with no '.' makes startPos -1, so substring throws and the method
               // returns -1.
               pkg      = indis.substring(0, startPos);
               // The architecture is the name without its two-character "mq" prefix. For
               // "mqabc.x|CMS|...", pkg is "mqabc", mqArch is "abc" and temp2 is "CMS", so that
               // entry is skipped.
               mqArch   = indis.substring(2, startPos);
               /*
                * Skip packages whose product type field is "CMS"
                */
               temp2     = "";
               // If there is no second '|', endPos is -1 and substring throws, which is handled as
               // a parse error.
               startPos  = indis.indexOf('|');
               endPos    = indis.indexOf('|', (startPos + 1));
               temp2     = indis.substring((startPos + 1), endPos);
               if (temp2.equals("CMS"))
               {
                  continue;
               }
            }
            catch (Exception e)
            {
               debugFile.println(new StringBuffer().append("ERROR - could not parse string \"").append(indis).append("\"").toString());
               debugFile.fileOff();
               return -1;
            }

            // newVerFiles is keyed by package name and holds the .ver lines as a Vector; a missing
            // or empty entry is fatal here.
            indisVer = (Vector)newVerFiles.get(pkg);
            if ((indisVer == null) || indisVer.isEmpty())
            {
               debugFile.println(new StringBuffer().append("ERROR - could not read the .ver file for package \"").append(pkg).append("\"").toString());
               debugFile.fileOff();
               return -1;
            }

            // must be a prodPkg or prodFix to continue; else continue to
            // next string
            pkgType = whatAmI(pkg, indisVer);
            // Types other than prodPkg and prodFix, when not empty, leave the loop to look at the
            // next entry.
            if (pkgType.length() == 0)
            {
               debugFile.println(new StringBuffer().append("ERROR - could not determine the package type of \"").append(pkg).append("\"").toString());
               debugFile.fileOff();
               return -1;
            }
            // The first product package found decides mqArch, and the loop stops there.
            if (pkgType.equalsIgnoreCase("prodPkg"))
            {
               mqCnt = 1;
               break;
            }
            if (pkgType.equalsIgnoreCase("prodFix"))
            {
               // A fix pack names its product package in the .ver file; that name must be longer
               // than two characters so that something is left after the "mq" prefix.
               temp = getStrgFromVerFile(indisVer, "prodPkg");
               if (temp.length() > 2)
               {
                  // For a prodPkg value of "mqabc", mqArch becomes "abc".
                  mqArch = temp.substring(2);
                  mqCnt = 1;
                  break;
               }
               else
               {
                  debugFile.println(new StringBuffer().append("ERROR - could not determine the architecture name for fixpack ").append(pkg).toString());
                  debugFile.fileOff();
                  return -1;
               }
            }
         } // if (indis.startsWith("mq"))
      } // for (int i = 0; i < pkgsInstalled.size(); i++)

      // No qualifying mq package was found, so there is nothing to copy and this counts as
      // success.
      if (mqCnt == 0)
      {
         debugFile.fileOff();
         return 0;
      }

      // sample source file - copied to config/mq.cfg unless that already exists
      srcStr  = new StringBuffer().append(candlehome).append(pathSep).append(mqArch).append(pathSep).append("mq").append(pathSep).append("files").append(pathSep).append("sample.txt").toString();
      destStr = new StringBuffer().append(candlehome).append(pathSep).append("config").append(pathSep).append("mq.cfg").toString();
      // A missing source file is not an error; the method returns 0 without copying.
      File f = new File(srcStr);
      try
      {
         // File.exists can throw SecurityException, which is reported as -1.
         if (!f.exists())
         {
            debugFile.fileOff();
            return 0;
         }
      }
      catch (Exception e)
      {
         debugFile.println(new StringBuffer().append("ERROR - could not determine the state of ").append(srcStr).toString());
         debugFile.fileOff();
         return -1;
      }
      f = new File(destStr);
      try
      {
         // An existing mq.cfg is never overwritten; in that case the method returns 0 without
         // copying.
         if (!f.exists())
         {
            debugFile.println(new StringBuffer().append("copying ").append(srcStr).append(" to ").append(destStr).toString());
            // Any exception from the copy is logged and turned into -1.
            RobUtil.copyFile(srcStr, destStr);
         }
         else
         {
            debugFile.fileOff();
            return 0;
         }
      }
      catch (Exception e)
      {
         debugFile.println(new StringBuffer().append("ERROR - could not copy ").append(srcStr).append(" to ").append(destStr).toString());
         debugFile.fileOff();
         return -1;
      }

      // Every return path closes the debug file before leaving.
      debugFile.fileOff();
      return 0;
   } // end of copyMQFiles
}
