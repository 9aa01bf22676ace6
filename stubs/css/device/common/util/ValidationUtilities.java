package css.device.common.util;

/**
 * Stand-in for the host application's input checks.
 */
public class ValidationUtilities
{
   /** The number in the text times the factor, rounded; NumberFormatException on bad text. */
   public static int doubleToInt(String text, int factor)
   {
      return (int) Math.round(Double.parseDouble(text) * factor);
   }
}
