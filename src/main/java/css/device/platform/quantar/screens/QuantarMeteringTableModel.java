package css.device.platform.quantar.screens;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the metering panels: the values are shown, never edited by the user.
 */
public class QuantarMeteringTableModel extends DefaultTableModel
{
   public boolean isCellEditable(int row, int column)
   {
      return false;
   }
}
