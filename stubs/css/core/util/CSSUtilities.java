package css.core.util;

import css.core.service.DataObject;

import java.util.HashMap;
import java.util.Map;

import pnm.util.Audit;

/**
 * Stand-in for the host application's utilities: the table of station value names and their
 * OIDs, and the device type checks.
 */
public class CSSUtilities
{
   private static final Map<String, String> s_oids = new HashMap<>();

   /**
    * Adds a table of {name, OID} rows; a table or row that is not of that form fails with -1 and
    * adds nothing.
    */
   public static synchronized DataObject addOID(Object table, String description)
   {
      if (!(table instanceof String[][]))
         return new DataObject(-1);
      for (String[] row : (String[][]) table)
         if (row.length != 2 || row[0] == null || row[1] == null)
            return new DataObject(-1);
      for (String[] row : (String[][]) table)
         s_oids.put(row[0], row[1]);
      Audit.audit(1009, "CSSUtilities", description + ": " + ((String[][]) table).length + " OIDs added");
      return new DataObject(0);
   }

   /** The OID of a station value name, or null if no table added it. */
   public static synchronized String getOID(String name)
   {
      return s_oids.get(name);
   }

   public static boolean isApplicationRxOnly()
   {
      return System.getProperty("css.core.deviceandhwtype", "UNKNOWN").indexOf("Rx Only") >= 0;
   }
}
