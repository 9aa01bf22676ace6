/*
 * Drives the Quantar service menu through ScreenTestSupport. Each menu id must open a visible
 * frame with the given title, and closing it through checkClose, as the user would, and choosing
 * it again must bring back the same frame. Alignment, Metering and Test And Measurement disable
 * each other's menu items while one of them is open. Every visible window is closed after each
 * test, so the next one starts with an empty desktop.
 */
package css.device.platform.quantar.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import pnm.ui.UIInternalFrame;

/** Each menu choice opens its screen; three of them exclude each other. */
public class OperationsTest extends ScreenTestSupport
{
   @BeforeClass
   public static void startService()
   {
      start("ISR");
   }

   @After
   public void closeScreens()
   {
      closeAll();
   }

   private static boolean enabled(String menuItemId)
   {
      return window().getMenuItem(menuItemId).isEnabled();
   }

   @Test
   public void alignmentMeteringAndTestAndMeasurementExcludeEachOtherUntilClosed()
   {
      // Each row holds the menu id, its frame's title, then the two menu ids that must stay
      // disabled while that frame is open.
      String[][] exclusions =
      {
         {"Alignment_Screen", "Alignment Screens", "Metering_Screen", "Test_And_Measurement_Screen"},
         {"Metering_Screen", "Metering Screen", "Alignment_Screen", "Test_And_Measurement_Screen"},
         {"Test_And_Measurement_Screen", "Test And Measurement Screen", "Alignment_Screen", "Metering_Screen"}
      };
      for (String[] exclusion : exclusions)
      {
         select(exclusion[0]);
         UIInternalFrame frame = frame(exclusion[1]);
         assertNotNull(exclusion[1], frame);
         assertFalse(enabled(exclusion[2]));
         assertFalse(enabled(exclusion[3]));
         // Closing re-enables both others, so the next row can open its own screen.
         edt(frame::checkClose);
         assertFalse(frame.isVisible());
         assertTrue(enabled(exclusion[2]));
         assertTrue(enabled(exclusion[3]));
      }
   }

   @Test
   public void eachOperationOpensItsWindowAndChoosingItAgainBringsItBack()
   {
      String[][] operations =
      {
         {"Versions_Screen", "Versions Screen"},
         {"Status_Report_Screen", "Status Report Screen"},
         {"Channel_Number_Screen", "Channel Number Screen"},
         {"Status_Panel_Screen", "Status Panel Screens"},
         {"Mode_Screen", "Mode Screen"},
         {"Vlan_Screen", "Vlan Screen"},
         {"Test_And_Measurement_Screen", "Test And Measurement Screen"},
         {"Alignment_Screen", "Alignment Screens"},
         {"Metering_Screen", "Metering Screen"}
      };
      for (String[] operation : operations)
      {
         select(operation[0]);
         UIInternalFrame frame = frame(operation[1]);
         assertNotNull(operation[1], frame);
         edt(frame::checkClose);
         // Choosing it again after the close brings back the same frame, not a new one.
         select(operation[0]);
         assertSame(frame, frame(operation[1]));
         edt(frame::checkClose);
      }
   }

   @Test
   public void unknownOperationOpensNothing()
   {
      int frames = window().getDesktop().getAllFrames().length;
      // An unknown name, with a null second argument, must add no frame.
      edt(() -> new QuantarServiceOperationalHandler().operationSelected("No Such Screen", null));
      assertEquals(frames, window().getDesktop().getAllFrames().length);
      assertNull(screen(QuantarAlignmentScreen.class));
   }
}
