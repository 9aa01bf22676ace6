package css.core.screens.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Stand-in for the host application's status bar: shows the message registered for a component
 * while the mouse is over it.
 */
public class StatusBarListener extends JLabel
{
   private static final String MESSAGE = "StatusBarMessage";

   public StatusBarListener()
   {
      super(" ");
   }

   public void registerComponent(JComponent component, String message)
   {
      // A component registered again keeps its one listener and takes the new message.
      if (component.getClientProperty(MESSAGE) == null)
      {
         component.addMouseListener(new MouseAdapter()
         {
            public void mouseEntered(MouseEvent e)
            {
               setText((String) component.getClientProperty(MESSAGE));
            }

            public void mouseExited(MouseEvent e)
            {
               setText(" ");
            }
         });
      }
      component.putClientProperty(MESSAGE, message);
   }
}
