package pnm.util;

import pnm.ui.MainApplicationWindow;

/**
 * Stand-in for the host application's utilities: hands out its main window.
 */
public class EngineUtilities
{
   private static MainApplicationWindow s_mainWindow;

   public static synchronized MainApplicationWindow getMainApplicationWindow()
   {
      if (s_mainWindow == null)
         s_mainWindow = new MainApplicationWindow();
      return s_mainWindow;
   }
}
