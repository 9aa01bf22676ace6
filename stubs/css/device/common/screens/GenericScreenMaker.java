package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.ServiceSession;
import css.device.common.service.ScreenManager;

import java.awt.BorderLayout;

import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;

/**
 * Stand-in for the host application's maker of a service screen: builds the screen in its window
 * once, then shows it and starts its session each time the screen is chosen. A maker made with a
 * name opens a plain screen of that name.
 */
public class GenericScreenMaker
{
   private final String m_plainScreenName;
   private GenericScreen m_screen;
   private UIInternalFrame m_window;
   private ServiceSession m_session;

   protected GenericScreenMaker()
   {
      this(null);
   }

   protected GenericScreenMaker(String plainScreenName)
   {
      m_plainScreenName = plainScreenName;
   }

   protected GenericScreen makeScreen()
   {
      GenericScreen screen = new GenericScreen();
      screen.MENU_ITEM_NAME = m_plainScreenName;
      return screen;
   }

   public void buildService()
   {
      m_screen = makeScreen();
      m_window = new UIInternalFrame(m_screen::checkCloseScreen);
      StatusBarListener statusBar = new StatusBarListener();
      m_screen.buildScreen(m_window, statusBar, this);
      m_window.setTitle(m_screen.MENU_ITEM_NAME);
      m_window.getContentPane().add(m_screen, BorderLayout.CENTER);
      m_window.getContentPane().add(statusBar, BorderLayout.SOUTH);
      m_window.pack();
      m_session = new ServiceSession(m_screen);
      EngineUtilities.getMainApplicationWindow().addFrame(m_window);
      initialize();
   }

   public void initialize()
   {
      ScreenManager.resume();
      m_window.setVisible(true);
      m_window.toFront();
      m_screen.initialize();
      m_session.start();
   }

   public void endSession()
   {
      m_session.end();
   }
}
