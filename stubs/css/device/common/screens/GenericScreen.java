package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;

import javax.swing.JPanel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;

/**
 * Stand-in for the host application's base of a service screen. Its maker shows it in a window and
 * runs its session: startSession() hands the host the screen's rules.
 */
public class GenericScreen extends JPanel
{
   /** The name of the menu choice that opens this screen. */
   public String MENU_ITEM_NAME;

   protected UIInternalFrame m_window;
   protected GenericScreenMaker m_screenMaker;

   public void buildScreen(Object window, StatusBarListener statusBarListener, GenericScreenMaker screenMaker)
   {
      m_window = (UIInternalFrame) window;
      m_screenMaker = screenMaker;
   }

   public void initialize()
   {
   }

   /** {error, mode, rules}, or null for a screen with no session. */
   public Object[] startSession()
   {
      return null;
   }

   public void handleStartSession(int error)
   {
   }

   public void realTimeUpdate(Object data)
   {
   }

   public void popupError(String key)
   {
      PnmDialog.error(m_window, key);
   }

   public void popupError(int errorCode)
   {
      new ErrorPopup().display(errorCode);
   }

   public void popupInfo(String key)
   {
      PnmDialog.info(m_window, key);
   }

   /** Hides the window, ends the session and gives the menu items back. */
   public void close()
   {
      closeScreen(true);
      ScreenManager.getDeviceServiceMakerHandle().handleMenuItemDependencies(MENU_ITEM_NAME);
   }

   /** Hides the window and ends the session, once; gives no menu items back. */
   public void closeScreen(boolean endSession)
   {
      m_window.setVisible(false);
      m_screenMaker.endSession();
   }

   /** Asked when the user closes the window; true when the screen closed. */
   public boolean checkCloseScreen()
   {
      close();
      return true;
   }
}
