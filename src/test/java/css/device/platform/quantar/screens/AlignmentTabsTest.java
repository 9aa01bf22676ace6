/*
 * Runs the procedure tabs of the seven-tab layout with the station in Service Mode. It covers Tx
 * Deviation keying, range checks and save; RSSI calibration input; battery equalization on and
 * off; and the stored launch time offset and test pattern of ASTRO Simulcast. For three of these
 * tabs it also checks that a failing station shows an error while the window stays usable.
 */
package css.device.platform.quantar.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import station.Station;

/** The alignment tabs of the 7-tab layout, with the station in Service Mode. */
public class AlignmentTabsTest extends ScreenTestSupport
{
   /**
    * Text that the RSSI and battery tabs show when their initialization reads fail.
    */
   private static final String INIT_FAILURE = "Unable to Get Initialization Values\n"
         + "Performing This Alignment Will Not Be Permitted";

   private QuantarAlignmentScreen m_screen;

   @BeforeClass
   public static void startService()
   {
      // Of the layouts in DeviceTypeLayoutTest, only this device type has the ASTRO Simulcast tab,
      // at index 6.
      start("STR 3000 Simulcast Radio Dual");
   }

   @Before
   public void openInServiceMode()
   {
      Station.get().fail(0);
      station("DeviceMode", 5);
      station("KeyupStatus", 0);
      select("Alignment_Screen");
      m_screen = screen(QuantarAlignmentScreen.class);
   }

   @After
   public void closeScreens()
   {
      Station.get().fail(0);
      closeAll();
   }

   /**
    * Selects tab 0 first because JTabbedPane fires no change when the index is already selected.
    * Without it, a repeated showTab would not rerun the tab's reads.
    */
   private void showTab(int tab)
   {
      JTabbedPane tabs = find(m_screen, JTabbedPane.class).get(0);
      edt(() -> tabs.setSelectedIndex(0));
      edt(() -> tabs.setSelectedIndex(tab));
      settle();
   }

   /**
    * Posting an action event after setting the text acts like pressing Enter, which triggers the
    * per-entry check.
    */
   private static void enter(JTextField field, String text)
   {
      edt(() ->
      {
         field.setText(text);
         field.postActionEvent();
      });
   }

   /**
    * Only sets the text, so any check happens when a button is clicked.
    */
   private static void type(JTextField field, String text)
   {
      edt(() -> field.setText(text));
   }

   /**
    * Collects label texts, then text-area texts, from the panel.
    */
   private static List<String> texts(java.awt.Container panel)
   {
      List<String> texts = new ArrayList<>();
      for (JLabel label : find(panel, JLabel.class))
         texts.add(label.getText());
      for (JTextArea area : find(panel, JTextArea.class))
         texts.add(area.getText());
      return texts;
   }

   @Test
   public void txDeviationReadsKeysSavesAndDekeys()
   {
      QuantarTxDeviationScreen tx = m_screen.m_txDevScreen;
      showTab(1);
      assertEquals(Arrays.asList("2.5", "2.4", "5.0", "4.6"), Arrays.asList(tx.m_currentDeviation1ValueLbl.getText(),
            tx.m_currentDeviation2ValueLbl.getText(), tx.m_currentDeviation3ValueLbl.getText(),
            tx.m_currentDeviation4ValueLbl.getText()));

      // Keying frequency 2 sets KeyupFrequency 2 and KeyupStatus 1, shows TxFrequency2, and
      // enables only the matching deviation field.
      click(tx.m_freq2KeyBtn);
      assertEquals(2, station("KeyupFrequency"));
      assertEquals(1, station("KeyupStatus"));
      assertEquals("851.0375", tx.m_currentFreqValueLbl.getText());
      assertTrue(tx.m_freq2DeviationTFld.isEnabled());
      assertFalse(tx.m_freq1DeviationTFld.isEnabled());

      int mark = shown();
      type(tx.m_freq2DeviationTFld, "2.3");
      click(tx.m_saveBtn);
      // All four values are sent in station units: the typed 2.3 arrives as 2300, next to the
      // unchanged 2500, 5000 and 4600. The same request dekeys the station.
      assertEquals(Arrays.asList(2500, 2300, 5000, 4600), Arrays.asList(station("TxDeviation1"),
            station("TxDeviation2"), station("TxDeviation3"), station("TxDeviation4")));
      assertEquals(0, station("KeyupStatus"));
      assertEquals(Arrays.asList(text("tx_deviation_values_have_been_saved")), shownSince(mark));

      click(tx.m_freq4KeyBtn);
      assertEquals(1, station("KeyupStatus"));
      click(tx.m_dekeyBtn);
      assertEquals(0, station("KeyupStatus"));
      assertEquals("Station Is Currently Dekeyed", tx.m_keyOnStatusValueLbl.getText());
   }

   @Test
   public void txDeviationChecksEachEntryAndSavesNoneOutOfRange()
   {
      QuantarTxDeviationScreen tx = m_screen.m_txDevScreen;
      showTab(1);
      int mark = shown();
      // The expected messages pin down the bounds. For frequency 1, 1.819 and 10.001 are out of
      // range, while 1.82 and 5.0 pass. Frequency 2 rejects 4.499 and takes 4.5, and frequency 4
      // rejects 1.819 and takes 1.82. For frequency 3, 2.0 passes but "abc" is invalid.
      enter(tx.m_freq1DeviationTFld, "1.819");
      enter(tx.m_freq1DeviationTFld, "10.001");
      enter(tx.m_freq1DeviationTFld, "1.82");
      enter(tx.m_freq1DeviationTFld, "5.0");
      enter(tx.m_freq2DeviationTFld, "4.499");
      enter(tx.m_freq2DeviationTFld, "4.5");
      enter(tx.m_freq3DeviationTFld, "2.0");
      enter(tx.m_freq4DeviationTFld, "1.819");
      enter(tx.m_freq4DeviationTFld, "1.82");
      enter(tx.m_freq3DeviationTFld, "abc");
      assertEquals(Arrays.asList(text("frequency_1_tx_deviation_value_is_out_of_range"),
            text("frequency_1_tx_deviation_value_is_out_of_range"),
            text("frequency_2_tx_deviation_value_is_out_of_range"),
            text("frequency_4_tx_deviation_value_is_out_of_range"),
            text("frequency_3_tx_deviation_value_is_invalid")), shownSince(mark));

      // With "abc" left in the frequency 3 field, the save leaves TxDeviation3 at its earlier
      // 5000.
      click(tx.m_saveBtn);
      assertEquals(5000, station("TxDeviation3"));

      // With the station failing, re-entering the tab shows "Error!" in place of the values, and
      // the window is not left locked.
      Station.get().fail(-5);
      showTab(1);
      assertEquals("Error!", tx.m_currentDeviation1ValueLbl.getText());
      assertFalse(locked(m_screen));
   }

   @Test
   public void rssiCalibrationReadsTheFrequencyAndCalibratesOnValidInput()
   {
      QuantarRssiCalibrationScreen rssi = m_screen.m_rssiCalScreen;
      // The calibration input is the first text field of the RSSI panel.
      JTextField input = find(rssi, JTextField.class).get(0);
      showTab(4);
      assertTrue(texts(rssi).contains("806.0125"));

      station("RssiCalibration", 0);
      int mark = shown();
      // -40 is rejected as out of range and "abc" as not a number, both leaving RssiCalibration at
      // 0. -90 calibrates, and the station stores 90.
      type(input, "-40");
      click(rssi.m_rssiCalibrationBtn);
      type(input, "abc");
      click(rssi.m_rssiCalibrationBtn);
      assertEquals(0, station("RssiCalibration"));
      type(input, "-90");
      click(rssi.m_rssiCalibrationBtn);
      assertEquals(90, station("RssiCalibration"));
      assertEquals(Arrays.asList(text("number_out_of_range"), text("incorrect_number_input"),
            text("calibration_process_is_complete")), shownSince(mark));

      Station.get().fail(-5);
      showTab(4);
      // A failed frequency read shows the initialization failure and disables calibration.
      assertTrue(texts(rssi).contains(INIT_FAILURE));
      assertFalse(rssi.m_rssiCalibrationBtn.isEnabled());
   }

   @Test
   public void batteryEqualizationFollowsTheBatteryAndTurnsOnAndOff()
   {
      QuantarBatteryEqualizationScreen battery = m_screen.m_battEqualScreen;
      // With BatteryType 1, the tab shows no battery and disables the button. With type 3 and
      // equalization on, the button offers to turn it off, and each click toggles the station
      // value.
      station("BatteryType", 1);
      station("BatteryEqualization", 0);
      showTab(5);
      assertTrue(texts(battery).contains("No Battery Configured"));
      assertFalse(battery.m_batteryBtn.isEnabled());

      station("BatteryType", 3);
      station("BatteryEqualization", 1);
      showTab(5);
      assertTrue(battery.m_batteryBtn.isEnabled());
      assertEquals("Turn Equalization Off", battery.m_batteryBtn.getText());
      click(battery.m_batteryBtn);
      assertEquals(0, station("BatteryEqualization"));
      assertTrue(texts(battery).contains("Equalization is Off"));
      click(battery.m_batteryBtn);
      assertEquals(1, station("BatteryEqualization"));
      assertEquals("Turn Equalization Off", battery.m_batteryBtn.getText());

      Station.get().fail(-5);
      showTab(5);
      assertTrue(texts(battery).contains(INIT_FAILURE));
      assertFalse(battery.m_batteryBtn.isEnabled());
   }

   @Test
   public void astroSimulcastStoresTheLaunchTimeOffsetAndTogglesTheTestPattern()
   {
      QuantarAstroSimulcastAlignment astro = m_screen.m_astroSimulcast;
      station("LaunchTimeOffset", 456);
      station("SimulcastTestPattern", 0);
      showTab(6);
      assertEquals("851.0125", astro.m_transmitFrequencyLbl.getText());
      // The stored 456 is shown as 45.6, so the station keeps tenths; in the same way, 12.3 is
      // stored as 123.
      assertEquals("45.6", astro.m_storedLaunchTimeOffsetLbl.getText());

      int mark = shown();
      // 2000 and "abc" are each refused with the same error code popup, so LaunchTimeOffset stays
      // 456 until 12.3 is entered.
      type(astro.m_launchTimeOffsetTFld, "2000");
      click(astro.m_storedLaunchTimeOffsetBtn);
      type(astro.m_launchTimeOffsetTFld, "abc");
      click(astro.m_storedLaunchTimeOffsetBtn);
      assertEquals(456, station("LaunchTimeOffset"));
      type(astro.m_launchTimeOffsetTFld, "12.3");
      click(astro.m_storedLaunchTimeOffsetBtn);
      assertEquals(123, station("LaunchTimeOffset"));
      assertEquals("12.3", astro.m_storedLaunchTimeOffsetLbl.getText());
      assertEquals(Arrays.asList(text("-327686"), text("-327686")), shownSince(mark));

      // The test pattern button sets SimulcastTestPattern to 1 and then 0, and its text alternates
      // between stop and initiate.
      click(astro.m_testPatternBtn);
      assertEquals(1, station("SimulcastTestPattern"));
      assertEquals("Stop Test Pattern", astro.m_testPatternBtn.getText());
      click(astro.m_testPatternBtn);
      assertEquals(0, station("SimulcastTestPattern"));
      assertEquals("Initiate Simulcast Test Pattern", astro.m_testPatternBtn.getText());
   }
}
