/*
 * Each test starts with the station keyed on the Tx Deviation tab. It then checks that leaving the
 * tab, or closing the window, first asks the user: a no keeps everything as it was, and a yes
 * dekeys the station before the tab changes or the window closes.
 */
package css.device.platform.quantar.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pnm.ui.PnmDialog;
import station.Station;

/** Leaving the keyed Tx Deviation tab, or closing the screen, aborts the alignment. */
public class AlignmentAbortTest extends ScreenTestSupport
{
   private QuantarAlignmentScreen m_screen;
   private JTabbedPane m_tabs;

   @BeforeClass
   public static void startService()
   {
      start("ISR");
   }

   @Before
   public void keyUpOnTxDeviation()
   {
      station("DeviceMode", 5);
      station("KeyupStatus", 0);
      select("Alignment_Screen");
      m_screen = screen(QuantarAlignmentScreen.class);
      m_tabs = find(m_screen, JTabbedPane.class).get(0);
      // In the ISR layout, index 1 is the Tx Deviation tab.
      edt(() -> m_tabs.setSelectedIndex(1));
      settle();
      click(m_screen.m_txDevScreen.m_freq1KeyBtn);
      assertEquals(1, station("KeyupStatus"));
   }

   @After
   public void closeScreens()
   {
      // Sets fail code 0, the value every setup uses, so a failure injected by a test does not
      // carry into the next one.
      Station.get().fail(0);
      closeAll();
   }

   @Test
   public void changingTheTabAsksToAbortThenDekeysFirst()
   {
      // With a no, the selection snaps back to tab 1 and the station stays keyed.
      PnmDialog.answer(false);
      edt(() -> m_tabs.setSelectedIndex(2));
      settle();
      assertEquals(1, (int) onEdt(m_tabs::getSelectedIndex));
      assertEquals(1, station("KeyupStatus"));

      PnmDialog.answer(true);
      edt(() -> m_tabs.setSelectedIndex(2));
      // The switch is polled rather than asserted at once, because it completes only after the
      // dekey.
      waitFor(() -> m_tabs.getSelectedIndex() == 2);
      assertEquals(0, station("KeyupStatus"));
      assertFalse(locked(m_screen));
   }

   @Test
   public void closingAsksToAbortThenClosesAfterTheDekey()
   {
      PnmDialog.answer(true);
      // checkClose returns false: the window does not close at once, but disappears after the
      // alignment stops and the station is dekeyed.
      assertFalse(onEdt(frame("Alignment Screens")::checkClose));
      waitFor(() -> !m_screen.m_txDevScreen.isAlignmentInProgress());
      assertEquals(0, station("KeyupStatus"));
      assertNull(frame("Alignment Screens"));
   }
}
