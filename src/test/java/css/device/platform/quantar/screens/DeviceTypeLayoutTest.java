/*
 * Starts the service as each device type in turn. For each, it compares the tab titles of the
 * Alignment screen and then the Metering screen with expected comma-joined lists, closing each
 * screen before the next opens.
 */
package css.device.platform.quantar.screens;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.junit.Test;

/** The Alignment and Metering screens open with the tabs of the device type. */
public class DeviceTypeLayoutTest extends ScreenTestSupport
{
   /**
    * Reads the titles, in tab order, of the first tabbed pane found in the screen.
    */
   private static List<String> tabs(JComponent screen)
   {
      JTabbedPane tabbedPane = find(screen, JTabbedPane.class).get(0);
      List<String> titles = new ArrayList<>();
      for (int i = 0; i < tabbedPane.getTabCount(); i++)
         titles.add(tabbedPane.getTitleAt(i));
      return titles;
   }

   /**
    * The device type is started before both screens, so each check sees that type's layout.
    */
   private static void assertLayout(String deviceType, String alignmentTabs, String meteringTabs)
   {
      start(deviceType);
      select("Alignment_Screen");
      assertEquals(alignmentTabs, String.join(", ", tabs(screen(QuantarAlignmentScreen.class))));
      closeAll();
      select("Metering_Screen");
      assertEquals(meteringTabs, String.join(", ", tabs(screen(QuantarMeteringScreen.class))));
      closeAll();
   }

   @Test
   public void eachDeviceTypeHasItsTabs()
   {
      assertLayout("ISR",
            "Reference Oscillator, Tx Deviation, Power Output, Reference Modulation, RSSI Calibration, "
            + "Battery Equalization",
            "Exciter/PA, Receiver, Power Supply, UHSO");
      assertLayout("STR 3000 Simulcast Radio Dual",
            "Reference Oscillator, Tx Deviation, Power Output, Reference Modulation, RSSI Calibration, "
            + "Battery Equalization, ASTRO Simulcast",
            "Exciter/PA, Receiver, Power Supply, UHSO");
      // The Rx Only type loses the transmit-side tabs: Tx Deviation, Power Output, Reference
      // Modulation and the Exciter/PA metering panel.
      assertLayout("STR 3000 Simulcast Radio Rx Only",
            "Reference Oscillator, RSSI Calibration, Battery Equalization",
            "Receiver, Power Supply, UHSO");
   }
}
