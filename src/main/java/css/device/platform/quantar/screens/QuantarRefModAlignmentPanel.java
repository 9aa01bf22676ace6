package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;

import javax.swing.JComponent;

import pnm.ui.UIInternalFrame;

/**
 * The Reference Modulation tab of the Alignment screen. Its alignment procedure is not part of
 * this service: the tab runs no alignment of its own.
 */
public class QuantarRefModAlignmentPanel extends QuantarRefOscillatorFreq
{
   public QuantarRefModAlignmentPanel(QuantarAlignmentScreen screenHandle)
   {
      super(screenHandle);
   }

   public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener, JComponent tabParent,
         QuantarAlignmentScreen screenHandle)
   {
      m_screenHandle = screenHandle;
      buildScreen(window, statusBarListener, tabParent);
   }
}
