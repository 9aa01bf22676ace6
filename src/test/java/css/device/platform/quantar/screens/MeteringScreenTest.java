/*
 * Tests the Metering screen end to end through ScreenTestSupport. Each test opens the screen in
 * device mode 5 with the station unkeyed, then switches tabs, sets station values and failure
 * codes, and reads the panels' tables and the dialogs shown. The row, showTab and assertMeters
 * helpers all use m_screen, so open must run before them. The failure code is reset before and
 * after every test.
 */
package css.device.platform.quantar.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pnm.ui.PnmDialog;
import station.Station;

/** The Metering screen and its panels, with live values from the station. */
public class MeteringScreenTest extends ScreenTestSupport
{
   /**
    * Set by each open(); null if no visible frame holds a metering screen.
    */
   private QuantarMeteringScreen m_screen;

   @BeforeClass
   public static void startService()
   {
      start("ISR");
   }

   @Before
   public void openInServiceMode()
   {
      // Clears any failure code an earlier test left, before the screen opens.
      Station.get().fail(0);
      station("KeyupStatus", 0);
      // Mode 5 is the one whose mode button offers Normal Mode; mode 2 offers Service Mode, as the
      // first test asserts.
      open(5);
   }

   @After
   public void closeScreens()
   {
      Station.get().fail(0);
      closeAll();
   }

   private void open(int mode)
   {
      // Closing first makes the menu choice show the screen afresh, so it reads the DeviceMode set
      // just before.
      closeAll();
      station("DeviceMode", mode);
      select("Metering_Screen");
      m_screen = screen(QuantarMeteringScreen.class);
   }

   private static String row(JComponent panel, int row)
   {
      // Column 1 of the first JTable found depth first; the cast fails for a cell that is not a
      // String.
      JTable table = find(panel, JTable.class).get(0);
      return onEdt(() -> (String) table.getValueAt(row, 1));
   }

   private void showTab(int tab, JComponent panel, String firstRow)
   {
      edt(() -> find(m_screen, JTabbedPane.class).get(0).setSelectedIndex(tab));
      // Polls for up to five seconds; the frame's glass pane must also be hidden, not just the
      // value shown.
      waitFor(() -> firstRow.equals(row(panel, 0)) && !locked(m_screen));
   }

   /** The start reply and a live value show in the first row; a failed start clears the rows. */
   private void assertMeters(int tab, JComponent panel, String firstRow, String liveName, String liveRow,
         int startError)
   {
      showTab(tab, panel, firstRow);
      // A raw 123 shows as 12.3, a tenth, as 500 shows as 50.0 in the exciter test; the two zeros
      // go to the station set too.
      station(liveName, 123, 0, 0);
      settle();
      assertEquals(liveRow, row(panel, 0));

      // Counts the dialogs shown so far, so shownSince(mark) holds only those from this failed
      // start.
      int mark = shown();
      Station.get().fail(-262184);
      // Called directly on the Swing thread; the cast throws unless the panel implements
      // QuantarMeteringIntf.
      edt(((QuantarMeteringIntf) panel)::startMetering);
      settle();
      assertEquals("Unknown", row(panel, 0));
      // Exactly one dialog, keyed by the panel's own start error code rather than by the
      // station's.
      assertEquals(Arrays.asList(text(String.valueOf(startError))), shownSince(mark));
   }

   @Test
   public void openingReadsTheModeAndMetersTheShownTabThenTheChosenOne()
   {
      // Mode 5 opens on the exciter tab, metered at once, while the receiver table shows Unknown
      // until its tab is chosen.
      QuantarExciterPaPanel exciter = m_screen.m_exciterPa;
      assertEquals("1.2", row(exciter, 0));
      assertEquals("Change to Normal Mode", exciter.m_deviceModeBtn.getText());
      assertEquals("Unknown", row(m_screen.m_receiver, 0));

      showTab(1, m_screen.m_receiver, "13.8");
      // After the switch, a station change must not reach the exciter table, whose first row keeps
      // its opening value.
      station("TxReflectedVoltage", 99, 0, 0);
      settle();
      assertEquals("1.2", row(exciter, 0));

      // Reopening in mode 2 flips the mode button text and disables PA test.
      open(2);
      assertEquals("Change to Service Mode", m_screen.m_exciterPa.m_deviceModeBtn.getText());
      assertFalse(m_screen.m_exciterPa.m_paTestBtn.isEnabled());
   }

   @Test
   public void aFailedStopEndsTheSession()
   {
      // The exciter value before the failure, to show later that no further change reaches it.
      String metered = row(m_screen.m_exciterPa, 0);
      int mark = shown();
      Station.get().fail(-262184);
      JTabbedPane tabs = find(m_screen, JTabbedPane.class).get(0);
      // The alarm may come before the stop's reply, as with a slow station: it waits for the reply.
      edt(() ->
      {
         tabs.setSelectedIndex(1);
         m_screen.alarmCall(null);
      });
      // The dialog comes through timers, so settle alone is not enough to wait for it.
      waitFor(() -> shown() > mark);
      assertEquals(text("unable_to_stop_metering"), shownSince(mark).get(0));
      Station.get().fail(0);
      station("TxReflectedVoltage", 77, 0, 0);
      settle();
      assertEquals(metered, row(m_screen.m_exciterPa, 0));
      // The failed stop closes the screen as well.
      assertNull(screen(QuantarMeteringScreen.class));
   }

   @Test
   public void aFailingStationClosesTheScreenButForOneError()
   {
      int mark = shown();
      // This code alone leaves the window open and shows nothing; -5 then closes it with one
      // dialog, the message keyed -262160.
      Station.get().fail(-262184);
      settle();
      assertNotNull(frame("Metering Screen"));
      Station.get().fail(-5);
      settle();
      assertEquals(Arrays.asList(text("-262160")), shownSince(mark));
      assertNull(frame("Metering Screen"));
   }

   @Test
   public void exciterPaMetersAndDrivesTheStation()
   {
      QuantarExciterPaPanel exciter = m_screen.m_exciterPa;
      station("TxForwardVoltage", 500, 0, 0);
      settle();
      // A raw 500 shows as 50.0 in row 1.
      assertEquals("50.0", row(exciter, 1));

      // Each click toggles PaTest between 1 and 0, and the button text follows.
      click(exciter.m_paTestBtn);
      assertEquals(1, station("PaTest"));
      assertEquals("PA Test Off", exciter.m_paTestBtn.getText());
      click(exciter.m_paTestBtn);
      assertEquals(0, station("PaTest"));

      click(exciter.m_keyupBtn);
      assertEquals(1, station("KeyupStatus"));
      assertTrue(exciter.m_dekeyBtn.isEnabled());
      click(exciter.m_dekeyBtn);
      assertEquals(0, station("KeyupStatus"));

      // With a true answer set, the mode button moves DeviceMode from 5 to 2.
      PnmDialog.answer(true);
      click(exciter.m_deviceModeBtn);
      assertEquals(2, station("DeviceMode"));

      int mark = shown();
      // A keyup on a failing station shows one dialog keyed -610334.
      Station.get().fail(-262184);
      click(exciter.m_keyupBtn);
      assertEquals(Arrays.asList(text("-610334")), shownSince(mark));
   }

   @Test
   public void exciterPaShowsAKeyedStation()
   {
      // KeyupStatus is set before open, so the buttons start in the keyed state.
      station("KeyupStatus", 1);
      open(5);
      assertTrue(m_screen.m_exciterPa.isKeyed());
      assertTrue(m_screen.m_exciterPa.m_dekeyBtn.isEnabled());
      assertFalse(m_screen.m_exciterPa.m_keyupBtn.isEnabled());
   }

   @Test
   public void receiverMeters()
   {
      // Receiver is tab 1, power supply tab 2 and UHSO tab 3, each with its own start error code.
      assertMeters(1, m_screen.m_receiver, "13.8", "MainPowerSupplyVoltage", "12.3", -610310);
   }

   @Test
   public void powerSupplyMeters()
   {
      assertMeters(2, m_screen.m_pwrSupply, "28.1", "28VPowerSupply", "12.3", -610321);
   }

   @Test
   public void uhsoMetersAndShowsTheReferenceActiveOrInactive()
   {
      // Set before the tab shows, so row 7 reads ACTIVE at once and then follows the value to
      // INACTIVE.
      station("5MHzReference", 1);
      showTab(3, m_screen.m_uhso, "14.2");
      assertEquals("ACTIVE", row(m_screen.m_uhso, 7));
      station("5MHzReference", 0);
      settle();
      assertEquals("INACTIVE", row(m_screen.m_uhso, 7));
      assertMeters(3, m_screen.m_uhso, "14.2", "142VoltSupplyIn", "12.3", -610331);
   }
}
