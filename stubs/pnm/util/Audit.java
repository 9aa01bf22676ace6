package pnm.util;

/**
 * Stand-in for the host application's audit log: each call writes one line to stderr.
 */
public class Audit
{
   public static void audit(int code, String file, String text)
   {
      System.err.println(code + " " + file + ": " + text);
   }

   public static void error(String file, String text)
   {
      System.err.println("ERROR " + file + ": " + text);
   }
}
