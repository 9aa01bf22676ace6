package css.device.platform.quantar.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import css.core.util.CSSUtilities;
import css.core.util.popup.PopupProperties;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import pnm.ui.MainApplicationWindow;
import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;
import station.Station;

/**
 * Drives the program as the host does, headless: starts the service, chooses menu items, and
 * reads the screens, the station and the dialogs shown. Everything touching Swing runs on its
 * event thread, where the station's replies arrive.
 */
public abstract class ScreenTestSupport
{
   protected static void start(String deviceType)
   {
      System.setProperty("css.core.deviceandhwtype", deviceType);
      assertEquals(0, (int) onEdt(MainApplicationWindow::start));
   }

   protected static MainApplicationWindow window()
   {
      return EngineUtilities.getMainApplicationWindow();
   }

   /** Chooses the menu item and lets the session run. */
   protected static void select(String menuItemId)
   {
      edt(() -> window().getMenuItem(menuItemId).doClick());
      settle();
   }

   protected static void click(AbstractButton button)
   {
      edt(button::doClick);
      settle();
   }

   protected static void edt(Runnable action)
   {
      onEdt(() ->
      {
         action.run();
         return null;
      });
   }

   protected static <T> T onEdt(Supplier<T> action)
   {
      if (SwingUtilities.isEventDispatchThread())
         return action.get();
      AtomicReference<T> result = new AtomicReference<>();
      try
      {
         SwingUtilities.invokeAndWait(() -> result.set(action.get()));
      }
      catch (Exception e)
      {
         throw new AssertionError(e);
      }
      return result.get();
   }

   /** Lets every reply already on its way arrive. */
   protected static void settle()
   {
      for (int i = 0; i < 20; i++)
         edt(() -> { });
   }

   /** Waits up to five seconds for something that timers bring about. */
   protected static void waitFor(BooleanSupplier condition)
   {
      for (int i = 0; i < 100; i++)
      {
         if (onEdt(condition::getAsBoolean))
            return;
         try
         {
            Thread.sleep(50);
         }
         catch (InterruptedException e)
         {
            throw new AssertionError(e);
         }
      }
      fail("timed out");
   }

   protected static UIInternalFrame frame(String title)
   {
      for (JInternalFrame frame : window().getDesktop().getAllFrames())
         if (title.equals(frame.getTitle()) && frame.isVisible())
            return (UIInternalFrame) frame;
      return null;
   }

   /** The screen of the visible window of that type. */
   protected static <T> T screen(Class<T> type)
   {
      for (JInternalFrame frame : window().getDesktop().getAllFrames())
         for (Component component : frame.getContentPane().getComponents())
            if (frame.isVisible() && type.isInstance(component))
               return type.cast(component);
      return null;
   }

   protected static boolean locked(Component component)
   {
      return ((JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, component))
            .getGlassPane().isVisible();
   }

   /** Closes every visible window as the user would. */
   protected static void closeAll()
   {
      for (JInternalFrame frame : window().getDesktop().getAllFrames())
         if (frame.isVisible())
            edt(((UIInternalFrame) frame)::checkClose);
      settle();
   }

   /** Every component of that type inside the container, in order. */
   protected static <T> List<T> find(Container container, Class<T> type)
   {
      List<T> found = new ArrayList<>();
      for (Component component : container.getComponents())
      {
         if (type.isInstance(component))
            found.add(type.cast(component));
         if (component instanceof Container)
            found.addAll(find((Container) component, type));
      }
      return found;
   }

   protected static void station(String name, int... values)
   {
      Station.get().set(CSSUtilities.getOID(name), values);
   }

   protected static int station(String name)
   {
      return Station.get().get(CSSUtilities.getOID(name))[0];
   }

   /** The number of texts shown so far, to read what is shown after it. */
   protected static int shown()
   {
      return PnmDialog.shown().size();
   }

   protected static List<String> shownSince(int mark)
   {
      List<String> shown = PnmDialog.shown();
      return shown.subList(mark, shown.size());
   }

   protected static String text(String key)
   {
      return PopupProperties.getMessage(key);
   }
}
