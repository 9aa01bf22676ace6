package pnm.ui;

import java.awt.ContainerOrderFocusTraversalPolicy;
import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseAdapter;
import java.util.function.BooleanSupplier;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Stand-in for the host application's screen window. lockWindow blocks mouse input with a glass
 * pane until unlockWindow; closing the window asks the close check it was made with.
 */
public class UIInternalFrame extends JInternalFrame
{
   private final BooleanSupplier m_closeCheck;

   public UIInternalFrame(BooleanSupplier closeCheck)
   {
      super("", true, true, true, true);
      m_closeCheck = closeCheck;
      JPanel glass = new JPanel();
      glass.setOpaque(false);
      glass.addMouseListener(new MouseAdapter() { });
      glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      setGlassPane(glass);
      // Without a display the default policy cannot sort the components of a window-less frame.
      if (GraphicsEnvironment.isHeadless())
         setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy());
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addInternalFrameListener(new InternalFrameAdapter()
      {
         public void internalFrameClosing(InternalFrameEvent e)
         {
            checkClose();
         }
      });
   }

   /** Asks the screen whether it may close; true when it closed. */
   public boolean checkClose()
   {
      return m_closeCheck.getAsBoolean();
   }

   public void lockWindow()
   {
      getGlassPane().setVisible(true);
   }

   public void unlockWindow()
   {
      getGlassPane().setVisible(false);
   }
}
