package css.core.util.popup;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import pnm.util.Audit;

/**
 * Stand-in for the host application's store of popup texts: message files on the class path hold
 * a text for each message key and numeric error code.
 */
public class PopupProperties
{
   private static final Properties s_messages = new Properties();

   /** Adds the messages of a class path file; returns 0, or -1 if it cannot be read. */
   public static synchronized int addMessages(String file)
   {
      try (InputStream in = PopupProperties.class.getClassLoader().getResourceAsStream(file))
      {
         if (in == null)
            return -1;
         s_messages.load(in);
         return 0;
      }
      catch (IOException e)
      {
         Audit.error("PopupProperties", "Unable to read " + file + ": " + e);
         return -1;
      }
   }

   /** The text of a key or error code; a key with no text is shown as it is. */
   public static synchronized String getMessage(String key)
   {
      return s_messages.getProperty(key, key);
   }
}
