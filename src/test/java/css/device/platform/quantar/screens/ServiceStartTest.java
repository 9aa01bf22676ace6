/*
 * Checks what MainApplicationWindow.start returns for each device type property: 0 for the three
 * known types, -1 for any other type or for none set.
 */
package css.device.platform.quantar.screens;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pnm.ui.MainApplicationWindow;

/** The service starts for the known device types only. */
public class ServiceStartTest extends ScreenTestSupport
{
   @Test
   public void knownDeviceTypesStart()
   {
      start("ISR");
      start("STR 3000 Simulcast Radio Dual");
      start("STR 3000 Simulcast Radio Rx Only");
   }

   @Test
   public void unknownOrUnsetDeviceTypeFails()
   {
      System.setProperty("css.core.deviceandhwtype", "Some Other Radio");
      assertEquals(-1, (int) onEdt(MainApplicationWindow::start));
      // Clearing the property tests the unset case.
      System.clearProperty("css.core.deviceandhwtype");
      assertEquals(-1, (int) onEdt(MainApplicationWindow::start));
   }
}
