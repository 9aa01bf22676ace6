/*
 * Opens the Alignment screen on the ISR type with the station in a chosen DeviceMode. It checks
 * the mode label and which controls are enabled, the prompts before a mode change or reset, the
 * dekey asked for on open, and the popups for station events and failures. On an unusable mode or
 * a failing station, it checks that the window closes and the Metering menu item is enabled again.
 */
package css.device.platform.quantar.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pnm.ui.PnmDialog;
import station.Station;

/** The Alignment screen with the station. */
public class AlignmentScreenTest extends ScreenTestSupport
{
   @BeforeClass
   public static void startService()
   {
      start("ISR");
   }

   @Before
   public void resetStation()
   {
      Station.get().fail(0);
      station("KeyupStatus", 0);
   }

   @After
   public void closeScreens()
   {
      Station.get().fail(0);
      closeAll();
   }

   private static QuantarAlignmentScreen open(int mode)
   {
      // The mode is set before the screen is selected, because the first session rule reads
      // DeviceMode when the screen opens.
      station("DeviceMode", mode);
      select("Alignment_Screen");
      return screen(QuantarAlignmentScreen.class);
   }

   /**
    * Returns the text of the label named "ModeLabel", or null when there is none.
    */
   private static String modeLabel(QuantarAlignmentScreen screen)
   {
      for (JLabel label : find(screen, JLabel.class))
         if ("ModeLabel".equals(label.getName()))
            return label.getText();
      return null;
   }

   @Test
   public void normalModeDisablesTheAlignmentControls()
   {
      // Mode 2 is Normal Mode: alignment buttons are disabled, but the change-mode button stays
      // enabled so the user can leave it.
      QuantarAlignmentScreen screen = open(2);
      assertEquals("Note: Station is in Normal Mode", modeLabel(screen));
      assertFalse(screen.m_txDevScreen.m_freq1KeyBtn.isEnabled());
      assertTrue(screen.m_changeModeButton.isEnabled());
      assertFalse(locked(screen));
   }

   @Test
   public void serviceModeEnablesTheAlignmentControls()
   {
      QuantarAlignmentScreen screen = open(5);
      assertEquals("Note: Station is in Service Mode", modeLabel(screen));
      assertTrue(screen.m_txDevScreen.m_freq1KeyBtn.isEnabled());
      assertEquals("Change To Normal Mode", screen.m_changeModeButton.getText());
   }

   @Test
   public void anotherModeOrAFailingStationClosesTheScreen()
   {
      // shown() gives a mark, and shownSince lists in order the messages shown after that mark.
      int mark = shown();
      // Mode 3 is neither 2 nor 5, so the screen reports an unknown mode and closes instead of
      // opening.
      open(3);
      assertEquals(Arrays.asList(text("device_is_in_unknown_mode")), shownSince(mark));
      assertNull(frame("Alignment Screens"));
      assertTrue(window().getMenuItem("Metering_Screen").isEnabled());

      mark = shown();
      Station.get().fail(-5);
      open(5);
      assertEquals(Arrays.asList(text("unable_to_get_mode")), shownSince(mark));
      assertNull(frame("Alignment Screens"));
   }

   @Test
   public void changeModeAsksThenChangesTheStationsMode()
   {
      QuantarAlignmentScreen screen = open(2);
      // A no leaves DeviceMode at 2; a yes sets it to 5 and the label shows the resetting text.
      PnmDialog.answer(false);
      click(screen.m_changeModeButton);
      assertEquals(2, station("DeviceMode"));
      assertEquals("Note: Station is in Normal Mode", modeLabel(screen));

      PnmDialog.answer(true);
      click(screen.m_changeModeButton);
      assertEquals(5, station("DeviceMode"));
      assertEquals("Device Is Resetting. Please Wait.", modeLabel(screen));

      int mark = shown();
      Station.get().fail(-5);
      PnmDialog.answer(true);
      click(screen.m_changeModeButton);
      // On a failing station, the confirmation prompt still comes first, followed by the error.
      assertEquals(Arrays.asList(text("change_mode_request"), text("unable_to_change_mode")), shownSince(mark));
   }

   @Test
   public void resetStationAsksThenResetsTheStation()
   {
      QuantarAlignmentScreen screen = open(2);
      station("ResetDevice", 0);
      PnmDialog.answer(true);
      click(screen.m_resetButton);
      assertEquals(1, station("ResetDevice"));
      // The reset label lacks the "Please Wait." of the mode-change label.
      assertEquals("Device Is Resetting.", modeLabel(screen));

      int mark = shown();
      Station.get().fail(-5);
      PnmDialog.answer(true);
      click(screen.m_resetButton);
      assertEquals(Arrays.asList(text("reset_device_request"), text("unable_to_reset_device")), shownSince(mark));
   }

   @Test
   public void keyedUpStationInServiceModeIsDekeyedOrTheScreenCloses()
   {
      // With the station keyed in Service Mode on open, a yes dekeys it. A no leaves it keyed and
      // closes the screen.
      station("KeyupStatus", 1);
      PnmDialog.answer(true);
      open(5);
      assertEquals(0, station("KeyupStatus"));
      closeAll();

      station("KeyupStatus", 1);
      PnmDialog.answer(false);
      open(5);
      assertEquals(1, station("KeyupStatus"));
      assertNull(frame("Alignment Screens"));
      assertTrue(window().getMenuItem("Metering_Screen").isEnabled());
   }

   @Test
   public void stationEventsReachTheShowingTab()
   {
      QuantarAlignmentScreen screen = open(2);
      int mark = shown();
      // The events are sent while tab 0 is showing and again after the switch to tab 2 (Power
      // Output). Every message arrives in order, and each keyup error is shown by its code.
      station("PowerOutSaveResponse", 1);
      station("PowerOutSaveError", 1);
      station("AlignmentKeyupError", -610334);
      settle();
      edt(() -> find(screen, JTabbedPane.class).get(0).setSelectedIndex(2));
      station("AlignmentKeyupError", -610335);
      settle();
      assertEquals(Arrays.asList(text("power_output_values_have_been_saved"),
            text("unable_to_save_power_output_values"), text("-610334"), text("-610335")), shownSince(mark));

      mark = shown();
      // A failure reported while the screen is open is shown by its code and closes the window.
      Station.get().fail(-262160);
      settle();
      assertEquals(Arrays.asList(text("-262160")), shownSince(mark));
      assertNull(frame("Alignment Screens"));
   }

   @Test
   public void tabsWithoutAProcedureLeaveTheWindowUnlocked()
   {
      QuantarAlignmentScreen screen = open(5);
      JTabbedPane tabs = find(screen, JTabbedPane.class).get(0);
      // Tabs 2, 3 and 0 have no procedure and read nothing on becoming current, so the window must
      // not stay locked. The tab title serves as the assertion message.
      for (int tab : new int[] {2, 3, 0})
      {
         edt(() -> tabs.setSelectedIndex(tab));
         settle();
         assertFalse(tabs.getTitleAt(tab), locked(screen));
      }
   }
}
