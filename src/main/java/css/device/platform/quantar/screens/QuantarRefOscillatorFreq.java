package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The Reference Oscillator tab of the Alignment screen. Its alignment procedure is not part of
 * this service: the tab shows the station's keyup errors and runs no alignment of its own.
 */
public class QuantarRefOscillatorFreq extends JPanel implements QuantarAlignable
{
   private static final String FILE = "QuantarRefOscillatorFreq";

   protected QuantarAlignmentScreen m_screenHandle;
   protected UIInternalFrame m_window;

   public QuantarRefOscillatorFreq(QuantarAlignmentScreen screenHandle)
   {
      m_screenHandle = screenHandle;
   }

   public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener, JComponent tabParent)
   {
      Audit.audit(1009, FILE, "Enter buildScreen");
      m_window = window;
   }

   public void initialize()
   {
   }

   /**
    * Shows an error that the station reported for the keyup of this alignment.
    */
   public void handleRTSErrorResponse(int error)
   {
      Audit.audit(1002, FILE, "Keyup error " + error);
      m_screenHandle.popupError(error);
   }

   /**
    * Nothing to read: the window is left unlocked.
    */
   public void initParams()
   {
   }

   public boolean isAlignmentInProgress()
   {
      return false;
   }

   public void shutDownAlignment()
   {
   }

   public int isShutdownCompleted()
   {
      return 0;
   }

   public void disableGuiControl()
   {
   }

   public void setDefaultGuiControlState()
   {
   }
}
