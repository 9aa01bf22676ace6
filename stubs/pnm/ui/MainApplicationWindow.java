package pnm.ui;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.device.platform.quantar.screens.QuantarServiceMaker;
import css.device.platform.quantar.screens.QuantarServiceOperationalHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 * Stand-in for the host application and its main window: a desktop for the screens, a status bar
 * and one menu item per operation of the service. The start does the host's part: it starts the
 * service, hands its maker to the ScreenManager and passes each menu choice to the service's
 * operation handler. Without a display only the window's frame is left out.
 */
public class MainApplicationWindow
{
   /** The operations: menu item id and name. */
   private static final String[][] OPERATIONS =
   {
      {"Versions_Screen", "Versions Screen"},
      {"Status_Report_Screen", "Status Report Screen"},
      {"Channel_Number_Screen", "Channel Number Screen"},
      {"Status_Panel_Screen", "Status Panel Screens"},
      {"Alignment_Screen", "Alignment Screens"},
      {"Test_And_Measurement_Screen", "Test And Measurement Screen"},
      {"Metering_Screen", "Metering Screen"},
      {"Mode_Screen", "Mode Screen"},
      {"Vlan_Screen", "Vlan Screen"}
   };

   private final Map<String, JMenuItem> m_menuItems = new LinkedHashMap<>();
   private final JMenuBar m_menuBar = new JMenuBar();
   private final JDesktopPane m_desktop = new JDesktopPane();
   private final StatusBarListener m_statusBar = new StatusBarListener();
   private OperationHandlerIfc m_operationHandler;

   public MainApplicationWindow()
   {
      JMenu operations = new JMenu("Operations");
      for (String[] operation : OPERATIONS)
      {
         JMenuItem item = new JMenuItem(operation[1]);
         item.setName(operation[0]);
         item.addActionListener(e -> m_operationHandler.operationSelected(operation[1], item));
         m_statusBar.registerComponent(item, "Opens the " + operation[1]);
         operations.add(item);
         m_menuItems.put(operation[0], item);
      }
      m_menuBar.add(operations);
      // Without a display the desktop stands alone, so that the screens in it can still show.
      if (GraphicsEnvironment.isHeadless())
         m_desktop.addNotify();
   }

   public static void main(String[] args)
   {
      SwingUtilities.invokeLater(() ->
      {
         int error = start();
         if (error != 0)
         {
            System.err.println("Unable to start the service (error " + error + "): set "
                  + "-Dcss.core.deviceandhwtype to a known device type, such as ISR");
            System.exit(1);
         }
         EngineUtilities.getMainApplicationWindow().showFrame();
      });
   }

   /** Starts the service and routes the menu choices to it; returns the service's error. */
   public static int start()
   {
      QuantarServiceMaker serviceMaker = new QuantarServiceMaker();
      int error = serviceMaker.initiateService();
      if (error == 0)
      {
         ScreenManager.setDeviceServiceMakerHandle(serviceMaker);
         EngineUtilities.getMainApplicationWindow().m_operationHandler = new QuantarServiceOperationalHandler();
      }
      return error;
   }

   private void showFrame()
   {
      JFrame frame = new JFrame(System.getProperty("css.core.deviceandhwtype") + " Service");
      frame.setJMenuBar(m_menuBar);
      frame.getContentPane().add(m_desktop, BorderLayout.CENTER);
      frame.getContentPane().add(m_statusBar, BorderLayout.SOUTH);
      frame.setPreferredSize(new Dimension(1000, 750));
      frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            if (closeScreens())
               System.exit(0);
         }
      });
      frame.pack();
      frame.setVisible(true);
   }

   /** Asks every screen to close; true when all did. */
   public boolean closeScreens()
   {
      boolean closed = true;
      for (JInternalFrame frame : m_desktop.getAllFrames())
         closed &= ((UIInternalFrame) frame).checkClose();
      return closed;
   }

   public void addFrame(UIInternalFrame frame)
   {
      m_desktop.add(frame);
   }

   public JDesktopPane getDesktop()
   {
      return m_desktop;
   }

   public JMenuItem getMenuItem(String id)
   {
      return m_menuItems.get(id);
   }

   public void enableMenuItem(String id)
   {
      getMenuItem(id).setEnabled(true);
   }

   public void disableMenuItem(String id)
   {
      getMenuItem(id).setEnabled(false);
   }

   public void enableActionItem(String id)
   {
      enableMenuItem(id);
   }

   public void disableActionItem(String id)
   {
      disableMenuItem(id);
   }
}
