package css.core.service;

/**
 * Stand-in for the host application's conversions of raw station values.
 */
public class Convert
{
   /** Reads the bytes as one big-endian integer; four bytes carry the sign. */
   public static int toInteger(byte[] bytes)
   {
      int value = 0;
      for (byte b : bytes)
         value = (value << 8) | (b & 0xFF);
      return value;
   }
}
