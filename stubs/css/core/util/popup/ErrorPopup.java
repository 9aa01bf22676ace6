package css.core.util.popup;

import pnm.ui.PnmDialog;

/**
 * Stand-in for the host application's error popup: shows the text of a numeric error code.
 */
public class ErrorPopup
{
   public void display(int errorCode)
   {
      PnmDialog.error(null, String.valueOf(errorCode));
   }
}
