package pnm.ui;

import css.core.util.popup.PopupProperties;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JOptionPane;

/**
 * Stand-in for the host application's dialogs: each shows the text of a message key. In a
 * headless JVM nothing is shown: every text is only kept in shown(), and confirm takes the answers
 * given with answer(), no when none is left.
 */
public class PnmDialog
{
   private static final List<String> s_shown = new ArrayList<>();
   private static final ConcurrentLinkedQueue<Boolean> s_answers = new ConcurrentLinkedQueue<>();

   public static boolean confirm(Component parent, String key)
   {
      String text = record(key);
      if (GraphicsEnvironment.isHeadless())
         return Boolean.TRUE.equals(s_answers.poll());
      return JOptionPane.showConfirmDialog(parent, text, "Confirm", JOptionPane.YES_NO_OPTION)
            == JOptionPane.YES_OPTION;
   }

   public static void info(Component parent, String key)
   {
      show(parent, key, "Information", JOptionPane.INFORMATION_MESSAGE);
   }

   public static void error(Component parent, String key)
   {
      show(parent, key, "Error", JOptionPane.ERROR_MESSAGE);
   }

   /** Gives the answer of the next confirm in a headless JVM. */
   public static void answer(boolean yes)
   {
      s_answers.add(yes);
   }

   /** The texts shown so far, oldest first. */
   public static synchronized List<String> shown()
   {
      return new ArrayList<>(s_shown);
   }

   private static void show(Component parent, String key, String title, int type)
   {
      String text = record(key);
      if (!GraphicsEnvironment.isHeadless())
         JOptionPane.showMessageDialog(parent, text, title, type);
   }

   private static synchronized String record(String key)
   {
      String text = PopupProperties.getMessage(key);
      s_shown.add(text);
      return text;
   }
}
