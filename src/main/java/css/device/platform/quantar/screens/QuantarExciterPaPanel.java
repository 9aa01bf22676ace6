/*
 * Shows twenty-three exciter and power-amplifier meter readings in a two-column table, with
 * buttons for PA test, keying the station and switching between Normal and Service Mode.
 * buildScreen must run first: it installs the table model and keeps the frame that the other
 * methods lock, unlock and use as the owner of popups. Commands go out through doClick on public
 * buttons, which only fires ActionListeners registered on them; this class registers none. Device
 * replies come back through handleStartExciterMetering and the update...Dependencies methods, and
 * each of these starts by unlocking the frame. Readings arrive either as named byte pairs in
 * realTimeUpdate or as Integers in handleStartExciterMetering; both are divided by ten and written
 * to the same m_current slot and table row. The mode, keyed and PA-test state is read back from
 * button and label texts, plus the m_inServiceMode flag.
 */
package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.quantar.tables.QuantarTranslationInfoRules;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.JTableHeader;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Every method here reads and writes Swing components directly and does no thread hand-off of its
 * own, so it must be called where Swing access is allowed.
 */
public class QuantarExciterPaPanel extends JPanel
  implements QuantarTranslationInfoRules,
             DeviceConstants,
             DeviceErrorCodes,
             CssConstants,
             QuantarMeteringIntf
{
  /**
   * Source tag passed to every Audit call in this class.
   */
  private static final String FILE = "QuantarExciterPaPanel";

  /**
   * The mode button's text doubles as the record of the displayed mode: isScreenInNormalMode
   * compares it with TO_SERVICE_MODE_LABEL and isScreenInServiceMode with TO_NORMAL_MODE_LABEL, so
   * these two strings must stay different even when case is ignored.
   */
  private final String TO_SERVICE_MODE_LABEL  = "Change to Service Mode";
  private final String TO_NORMAL_MODE_LABEL   = "Change to Normal Mode";
  private final String CHANGE_MODE_TOOLTIP    = "Change station to Normal or Service Mode";

  /**
   * Shown in the note area by buildScreen and setNormalMode; SERVICE_MODE_TEXT is shown by
   * setServiceMode.
   */
  private final String NORMAL_MODE_TEXT = "Note: Station is in Normal Mode.\n" +
                                          "The station must be set to Service Mode in order to perform PA Test.";

  private final String SERVICE_MODE_TEXT = "Note: Station is in Service Mode.\n" +
                                           "The station must be set to Normal Mode after PA Test is complete.";

  /**
   * The "off" and "dekeyed" texts are a single space rather than empty, because a JLabel with
   * empty text has zero preferred height; the space reserves one line so the layout does not jump
   * when a banner appears.
   */
  private final String PA_TEST_ON_TEXT    = "   PA Test Mode Active    ";
  private final String PA_TEST_OFF_TEXT   = " ";
  /**
   * isKeyed compares the key status label with KEYED_UP_TEXT, so this text is the keyed state
   * itself and must differ from DEKEYED_TEXT.
   */
  private final String KEYED_UP_TEXT      = "Station Is Currently Keyed";
  private final String DEKEYED_TEXT       = " ";

  /**
   * The PA button names the action it will take next: it shows PA_TEST_ON_LABEL while the test is
   * off. isPaOnMode treats PA_TEST_OFF_LABEL as meaning the test is running, and the padding
   * spaces are part of the compared text.
   */
  private final String PA_TEST_ON_LABEL   = "PA Test On ";
  private final String PA_TEST_OFF_LABEL  = "PA Test Off";
  private final String KEYUP_LABEL        = "   Keyup   ";
  private final String DEKEY_LABEL        = "   Dekey   ";


  private final String PA_TEST_ON_TOOLTIP   = "Turn on PA test";
  private final String PA_TEST_OFF_TOOLTIP  = "Turn off PA test";
  private final String KEYUP_BUTTON_TOOLTIP = "Key up the station";
  private final String DEKEY_BUTTON_TOOLTIP = "Dekey the station";

  /*
   * Status Messages
   */

  private final String PA_TEST_STATUS_MSG          = "Click this button to turn on/off PA test.";
  /**
   * These messages and PA_TEST_STATUS_MSG are handed to the status bar listener in buildScreen,
   * one for each of the four visible buttons.
   */
  private final String KEYUP_STATUS_MSG            = "Click this button to key up the station.";
  private final String DEKEY_STATUS_MSG            = "Click this button to dekey the station.";
  private final String CHANGE_MODE_STATUS_MSG      = "Click this button to change the station to Service/Normal Mode.";




  /**
   * The first four buttons are placed on screen by buildScreen, and their text and enabled state
   * record the mode, keying and PA-test state.
   */
  public JButton m_paTestBtn    = null;
  public JButton m_deviceModeBtn  = null;
  public JButton m_keyupBtn       = null;
  public JButton m_dekeyBtn       = null;
  /**
   * m_startBtn, m_stopBtn and the two change-mode buttons below are never added to any panel;
   * startMetering, stopMetering and userRequest use them only as doClick targets.
   */
  public JButton m_startBtn       = null;
  public JButton m_stopBtn        = null;
  public JButton m_changeServiceModeBtn = null;
  public JButton m_changeNormalModeBtn  = null;

  /* Fields */
  public final  String[] m_fields        = {
                                                "Tx Reflected Voltage",
                                                "Tx Forward Voltage",
                                                "Power Control Voltage ",
                                                "VCO Steering Line Voltage",
                                                "10.2 V Exciter Voltage",
                                                "2.1 MHz Reference Level",
                                                "Internal Tx Forward Power",
                                                "Internal Tx Reflected Power",
                                                "Internal VSWR",
                                                "External Tx Forward Power",
                                                "External Tx Reflected Power",
                                                "External VSWR",
                                                "Final PA Side A Current",
                                                "Final PA Side B Current",
                                                "Intermediate PA Current",
                                                "Driver PA Current",
                                                "OMMI Control Voltage",
                                                "Thermistor Voltage",
                                                "Intermediate PA Forward",
                                                "Driver PA Forward Voltage",
                                                "Final PA Forward Voltage",
                                                "28 V PA Voltage",
                                                "14.2 V PA Voltage"};

  /* Column Names */
  public final String[] m_columnNames    = {
                                                   "Item",
                                                   "Meter Value"};

  /**
   * Holds one display string per entry of m_fields, in the same order, 23 in all. Every writer
   * stores into m_current[i] and then into table row i, column 1, which keeps the two in step.
   * Adding a reading means adding an entry here, in m_fields and in m_data, and shifting the
   * hard-coded indices in realTimeUpdate and the update methods. Field initializers run in textual
   * order, so this array must stay above m_data, which reads it while being built.
   */
  String[] m_current        = {
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown",
                                                   "Unknown"};

  /* Metering Data */
  public  final Object[][] m_data        = {

      {m_fields[0], m_current[0]},
      {m_fields[1], m_current[1]},
      {m_fields[2], m_current[2]},
      {m_fields[3], m_current[3]},
      {m_fields[4], m_current[4]},
      {m_fields[5], m_current[5]},
      {m_fields[6], m_current[6]},
      {m_fields[7], m_current[7]},
      {m_fields[8], m_current[8]},
      {m_fields[9], m_current[9]},
      {m_fields[10], m_current[10]},
      {m_fields[11], m_current[11]},
      {m_fields[12], m_current[12]},
      {m_fields[13], m_current[13]},
      {m_fields[14], m_current[14]},
      {m_fields[15], m_current[15]},
      {m_fields[16], m_current[16]},
      {m_fields[17], m_current[17]},
      {m_fields[18], m_current[18]},
      {m_fields[19], m_current[19]},
      {m_fields[20], m_current[20]},
      {m_fields[21], m_current[21]},
      {m_fields[22], m_current[22]}
      };

  //Panels
  private JPanel m_tablePanel = null;
  /**
   * m_statusPanel holds the PA banner and the key status label, m_btnPanel holds the PA test,
   * keyup and dekey buttons, and m_modePanel holds the usage note and the mode button.
   */
  private JPanel m_statusPanel = null;
  private JPanel m_btnPanel   = null;
  private JPanel m_modePanel  = null;

  /**
   * Its text is written only with KEYED_UP_TEXT, DEKEYED_TEXT or the blank set by initialize, and
   * isKeyed derives the keyed state from it.
   */
  private JLabel    m_keyStatusLbl      = null;
  private JLabel    m_paStatusLbl       = null;
  private JTextArea m_modeTextArea      = null;
  /**
   * Has no rows until buildScreen installs the 23-row model that initialize and every update
   * method write into.
   */
  private JTable    m_table             = null;
  /**
   * Stays null until buildScreen runs. startMetering, the popup helpers and every reply handler
   * dereference it, so buildScreen must come before any of them.
   */
  private UIInternalFrame m_window  = null;
  /**
   * Displays the numeric error codes passed to popupError(int).
   */
  private ErrorPopup m_errorPopup = new ErrorPopup();
  private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

  /**
   * Set by setServiceMode and setNormalMode, and cleared by initialize. It decides whether
   * updateKeyupStatusDependencies touches the keyup and dekey buttons.
   */
  boolean m_inServiceMode       = false;
  boolean m_normalMode          = true;
  boolean m_modeChange          = false;
  boolean m_validMode           = true;
  boolean m_keyupStatus         = false;

  /**
   * Only creates the components, so every field is non-null from construction on. Layout, texts,
   * the table model and the frame are all set later by buildScreen.
   */
  public QuantarExciterPaPanel()
  {
    Audit.audit(1009, FILE,
                "Enter QuantarExciterPaPanel Constructor");

    /* Create all panels */
    m_tablePanel      = new JPanel();
    m_statusPanel     = new JPanel();
    m_btnPanel        = new JPanel();
    m_modePanel       = new JPanel();

    /* Create buttons */
    m_paTestBtn       = new JButton();
    m_deviceModeBtn     = new JButton();
    m_keyupBtn        = new JButton();
    m_dekeyBtn        = new JButton();
    m_startBtn        = new JButton();
    m_stopBtn         = new JButton();
    m_changeServiceModeBtn = new JButton();
    m_changeNormalModeBtn  = new JButton();

    /* Create Labels */
    m_keyStatusLbl    = new JLabel();
    m_paStatusLbl     = new JLabel();

    /* Create Text Areas */
    m_modeTextArea    = new JTextArea();

    /* Create JTable */
    m_table           = new JTable();

    Audit.audit(1010, FILE,
                "Exit QuantarExciterPaPanel Constructor");
  }

  /**
   * @param window - parent window
   * @param sbl owner of status bar
   */
  public void buildScreen (Object window,StatusBarListener sbl){

    Audit.audit(1009, FILE,
                "Enter buildScreen");

    // A window that is not a UIInternalFrame makes this cast throw ClassCastException before any
    // layout is done.
    m_window = (UIInternalFrame) window;

    /*
     * Create panel to house the following items:
     * a scrollable table
     * a status label
     * a mode command button
     *
     * This panel is located on the top of the "exciter/pa" tab.
     */

    this.setLayout(new GridBagLayout());
    // Four rows are stacked on this panel: the table at row 0, the status labels at row 1, the
    // action buttons at row 2 and the mode panel at row 3.
    this.setPreferredSize(new Dimension(400, 320) );

    /* Configure Table */
    m_tablePanel.setLayout(new GridBagLayout());

    // Takes its rows from m_data and its headers from m_columnNames, giving 23 rows by 2 columns;
    // column 1 is where every meter value is written.
    QuantarMeteringTableModel tblModel = new QuantarMeteringTableModel();

    tblModel.setDataVector(m_data, m_columnNames);

    m_table.setModel(tblModel);

    m_table.setShowHorizontalLines(true);
    m_table.setShowVerticalLines(true);

    JTableHeader th = m_table.getTableHeader();
    // JTable.setValueAt converts the view column to the model column. If the user could drag
    // columns, view column 1 could become "Item", and meter writes would land in the label column;
    // fixing the order prevents that.
    th.setReorderingAllowed(false);
    th.setEnabled(false);

    JScrollPane spForTable = new JScrollPane(m_table);
    spForTable.setPreferredSize(new Dimension(200, 125) );

    GridBagConstraints gc11 = new GridBagConstraints();
    gc11.gridx      = 0;
    gc11.gridy      = 0;
    gc11.anchor     = GridBagConstraints.CENTER;
    gc11.fill       = GridBagConstraints.BOTH;
    gc11.insets     = new Insets(10, 5, 5, 5);
    // Lets the scroll pane take all the space the table panel is given.
    gc11.weightx    = 1.0;
    gc11.weighty    = 1.0;
    m_tablePanel.add(spForTable, gc11);

    /*
     * Located on top of status bar
     */
    GridBagConstraints gc2 = new GridBagConstraints();
    // No gridx or gridy is set, so the table panel, being added first, takes cell 0,0. Its weighty
    // of 1.0 is the only non-zero weighty among the four rows, so any extra height goes to the
    // table.
    gc2.fill        = GridBagConstraints.BOTH;
    gc2.weightx     = 1.0;
    gc2.weighty     = 1.0;
    this.add(m_tablePanel, gc2);

    m_statusPanel.setLayout(new GridBagLayout());

    /* Status Label */
    m_paStatusLbl.setText(" ");

    /*
     * Located in second partition of the panel
     */
    GridBagConstraints gc12 = new GridBagConstraints();
    // Its gridx and gridy are left relative, so as the first component added it sits at row 0,
    // above the key status label placed at row 1.
    gc12.anchor     = GridBagConstraints.CENTER;
    gc12.fill       = GridBagConstraints.HORIZONTAL;
    gc12.insets     = new Insets(0, 0, 2, 0);
    gc12.weightx    = 0.0;
    gc12.weighty    = 0.0;
    m_statusPanel.add(m_paStatusLbl, gc12);

    /* Status Label */
    m_keyStatusLbl.setText(" ");

    /*
     * Located in second partition of the panel
     */
    GridBagConstraints gc13 = new GridBagConstraints();
    gc13.anchor     = GridBagConstraints.CENTER;
    gc13.fill       = GridBagConstraints.HORIZONTAL;
    gc13.insets     = new Insets(2, 0, 2, 0);
    gc13.gridx      = 0;
    gc13.gridy      = 1;
    gc13.weightx    = 0.0;
    gc13.weighty    = 0.0;
    m_statusPanel.add(m_keyStatusLbl, gc13);

    /*
     *  Located at the bottom of the panel
     *  and below the table
     */
    GridBagConstraints gc3  = new GridBagConstraints();
    gc3.fill        = GridBagConstraints.HORIZONTAL;
    gc3.gridx       = 0;
    gc3.gridy       = 1;
    gc3.weightx     = 1.0;
    gc3.weighty     = 0.0;
    this.add(m_statusPanel, gc3);

    /*
     *  m_btnPanel is the panel for PA test, key up and de-key buttons
     */
    m_btnPanel.setLayout(new GridBagLayout());

    /* PA Test On/Off Button */
    m_paTestBtn.setText(PA_TEST_ON_LABEL);
    m_paTestBtn.setToolTipText(PA_TEST_ON_TOOLTIP);

    // Keyboard focus moves from PA test to keyup, then to dekey (set below), and then to the mode
    // button.
    m_paTestBtn.setNextFocusableComponent(m_keyupBtn);

    /*
     *  Located in second partition of the panel
     */
    GridBagConstraints gc15 = new GridBagConstraints();
    gc15.anchor     = GridBagConstraints.CENTER;
    gc15.fill       = GridBagConstraints.HORIZONTAL;
    gc15.insets     = new Insets(2, 2, 2, 2);
    gc15.gridx      = 0;
    gc15.gridy      = 0;
    gc15.weightx    = 0.0;
    gc15.weighty    = 0.0;
    m_btnPanel.add(m_paTestBtn, gc15);

    /* Keyup Button */
    m_keyupBtn.setText(KEYUP_LABEL);
    m_keyupBtn.setToolTipText(KEYUP_BUTTON_TOOLTIP);

    m_keyupBtn.setNextFocusableComponent(m_dekeyBtn);

    /*
     *  Located in second partition of the panel
     */
    GridBagConstraints gc16 = new GridBagConstraints();
    gc16.anchor     = GridBagConstraints.CENTER;
    gc16.fill       = GridBagConstraints.NONE;
    gc16.insets     = new Insets(2, 2, 2, 2);
    // The three action buttons share row 0 of the button panel, in columns 0, 1 and 2.
    gc16.gridx      = 1;
    gc16.gridy      = 0;
    gc16.weightx    = 0.0;
    gc16.weighty    = 0.0;
    m_btnPanel.add(m_keyupBtn, gc16);

    /* De-key Button */
    m_dekeyBtn.setText(DEKEY_LABEL);
    m_dekeyBtn.setToolTipText(DEKEY_BUTTON_TOOLTIP);

    m_dekeyBtn.setNextFocusableComponent(m_deviceModeBtn);

    /*
     *  Located in second partition of the panel
     */
    GridBagConstraints gc17 = new GridBagConstraints();
    gc17.anchor     = GridBagConstraints.CENTER;
    gc17.fill       = GridBagConstraints.HORIZONTAL;
    gc17.insets     = new Insets(2, 2, 2, 2);
    gc17.gridx      = 2;
    gc17.gridy      = 0;
    gc17.weightx    = 0.0;
    gc17.weighty    = 0.0;
    m_btnPanel.add(m_dekeyBtn, gc17);

    /*
     *  Located in second partition of the panel
     *  and just above the mode panel
     */
    GridBagConstraints gc4  = new GridBagConstraints();
    gc4.fill        = GridBagConstraints.HORIZONTAL;
    gc4.gridx       = 0;
    // Row 2 places the button panel between the status labels at row 1 and the mode panel at row
    // 3.
    gc4.gridy       = 2;
    gc4.weightx     = 1.0;
    gc4.weighty     = 0.0;
    this.add(m_btnPanel, gc4);


    /*
     *  m_modePanel is the panel for the note and
     *  the change mode button
     */
    m_modePanel.setLayout(new GridBagLayout());
    // A titled border with an empty title draws only the frame around the note and the mode
    // button.
    m_modePanel.setBorder(BorderFactory.createTitledBorder("") );

    /*
     * Usage Note
     */
    m_modeTextArea.setText(NORMAL_MODE_TEXT);
    m_modeTextArea.setFont(new Font("Dialog", Font.PLAIN, 12) );
    m_modeTextArea.setEditable(false);
    // Matching the panel background and blocking edits makes the note read as plain text. Word
    // wrapping reflows it as the panel width changes.
    m_modeTextArea.setBackground(getBackground() );
    m_modeTextArea.setLineWrap(true);
    m_modeTextArea.setWrapStyleWord(true);

    /*
     *  Located in first partition of the panel
     */
    GridBagConstraints gc6 = new GridBagConstraints();
    gc6.anchor        = GridBagConstraints.WEST;
    gc6.fill          = GridBagConstraints.HORIZONTAL;
    gc6.insets        = new Insets(2, 1, 2, 1);
    gc6.gridx         = 0;
    gc6.gridy         = 0;
    gc6.weightx       = 1.0;
    gc6.weighty       = 0.0;
    m_modePanel.add(m_modeTextArea, gc6);


    /* ChangeMode Button */
    m_deviceModeBtn.setText(TO_SERVICE_MODE_LABEL);
    m_deviceModeBtn.setToolTipText(CHANGE_MODE_TOOLTIP);

    /*
     *  Located in second partition of the panel
     *  and just below the usage note
     */
    GridBagConstraints gc8 = new GridBagConstraints();
    gc8.anchor        = GridBagConstraints.CENTER;
    gc8.fill          = GridBagConstraints.NONE;
    gc8.insets        = new Insets(2, 2, 2, 2);
    gc8.gridx         = 0;
    gc8.gridy         = 1;
    gc8.weightx       = 0.0;
    gc8.weighty       = 0.0;
    m_modePanel.add(m_deviceModeBtn, gc8);

    /*
     *  Located at the bottom of the panel
     *  and below the table
     */
    GridBagConstraints gc7 = new GridBagConstraints();
    gc7.fill      = GridBagConstraints.HORIZONTAL;
    gc7.insets    = new Insets(2, 5, 0, 5);
    gc7.gridx     = 0;
    gc7.gridy     = 3;
    gc7.weightx   = 1.0;
    gc7.weighty   = 0.0;
    this.add(m_modePanel, gc7);

    //Register buttons with status bar
    sbl.registerComponent(m_paTestBtn, PA_TEST_STATUS_MSG);
    sbl.registerComponent(m_keyupBtn, KEYUP_STATUS_MSG);
    sbl.registerComponent(m_dekeyBtn, DEKEY_STATUS_MSG);
    sbl.registerComponent(m_deviceModeBtn, CHANGE_MODE_STATUS_MSG);


    Audit.audit(1010, FILE,
                "Exit buildScreen");

  }


  /**
   * Returns the screen to its starting state: all rows "Unknown", the mode button offering Service
   * Mode (so isScreenInNormalMode is true), the PA test off, and the PA test, keyup and dekey
   * buttons disabled until setServiceMode enables them.
   */
  public void initialize()
  {
    Audit.audit(1009, FILE,
                "Enter initialize");

    // The loop bound m_current.length equals the 23 table rows, so every row goes back to
    // "Unknown".
    for (int i = 0; i < m_current.length; i++)
    {
      m_current[i] = "Unknown";
      m_table.setValueAt(m_current[i], i, 1);
    }

    /* Change Mode Button */
    m_deviceModeBtn.setEnabled(true);
    m_deviceModeBtn.setText(TO_SERVICE_MODE_LABEL);
    m_inServiceMode = false;
    m_paTestBtn.setEnabled(false);
    m_paTestBtn.setText(PA_TEST_ON_LABEL);
    /* Status Label */
    m_paStatusLbl.setText(" ");

    /* Keyup Button */
    m_keyupBtn.setEnabled(false);

    /* De-key Button */
    m_dekeyBtn.setEnabled(false);

    /* Status Label */
    m_keyStatusLbl.setText(" ");

    /* Usage Note */
    m_modeTextArea.setText(" ");

    Audit.audit(1010, FILE,
                "Exit initialize");

  }


  @Override
  public void stopMetering()
  {
    // Unlike startMetering, this does not lock the frame before clicking.
    m_stopBtn.doClick();
  }

  @Override
  public void startMetering()
  {
    // Locking before the click means the unlock in handleStartExciterMetering, however soon it
    // runs, comes after the lock and is not undone by it.
    m_window.lockWindow();
    m_startBtn.doClick();
  }

  @Override
  public void setServiceMode()
  {
    // Keyup is enabled and dekey disabled whatever the station's actual keyed state. A reply to
    // updateKeyupStatusDependencies resets the pair from the reported status, because this flag is
    // now set.
    m_inServiceMode = true;
    m_paTestBtn.setEnabled(true);
    m_dekeyBtn.setEnabled(false);
    m_keyupBtn.setEnabled(true);
    m_modeTextArea.setText(SERVICE_MODE_TEXT);
    // Flipping the label makes isScreenInServiceMode true and isScreenInNormalMode false.
    m_deviceModeBtn.setText(TO_NORMAL_MODE_LABEL);
  }

  @Override
  public void setNormalMode()
  {
    // Disables all three action buttons but leaves the key status label, the PA button text and
    // the PA banner as they were, so isKeyed and isPaOnMode still report the last known state.
    m_inServiceMode = false;
    m_paTestBtn.setEnabled(false);  // Disable PA Test mode
    m_dekeyBtn.setEnabled(false);
    m_keyupBtn.setEnabled(false);
    m_modeTextArea.setText(NORMAL_MODE_TEXT);
    m_deviceModeBtn.setText(TO_SERVICE_MODE_LABEL);
  }

  /*
   * *****************************
   * Interface Implementations
   * *****************************
   */

  /**
   * realTimeUpdate
   *
   * @param data
   */
  @Override
  public boolean realTimeUpdate(RealTimeDataObject data)
  {
    Audit.audit(1009, FILE,
                "Enter realTimeUpdate.");

    // Becomes true if at least one entry's name matches a row. An empty update, or one with only
    // unknown names, returns false.
    boolean rtnValue = false;

    // Entries are handled one at a time. An exception on one entry is logged and the loop moves
    // on, so earlier and later entries still update.
    for (int index = 0; index < data.getSize(); index++) {

      try {
        String name = data.getName(index);
        // The value is converted before the name is checked. A value that is not a byte array
        // throws ClassCastException, and one with fewer than two bytes throws
        // ArrayIndexOutOfBoundsException. Either is logged, even when the name matches no row. A
        // null name throws at equalsIgnoreCase and is caught the same way.
        String value = convertValue( (byte[]) data.getValue(index) );

        /* Tx Reflected Voltage */
        if (name.equalsIgnoreCase("TxReflectedVoltage")) {
           m_current[0] = value;
           m_table.setValueAt(m_current[0], 0, 1);
           rtnValue = true;
          }
        /* Tx Forward Voltage */
        else if (name.equalsIgnoreCase("TxForwardVoltage")) {
           m_current[1] = value;
           m_table.setValueAt(m_current[1], 1, 1);
           rtnValue = true;
          }
        /* Power Control Voltage */
        else if (name.equalsIgnoreCase("PowerControlVoltage")) {
           m_current[2] = value;
           m_table.setValueAt(m_current[2], 2, 1);
           rtnValue = true;
          }
        /* VCO Steering Line Voltage */
        else if (name.equalsIgnoreCase("VCOSteeringLineVoltage")) {
           m_current[3] = value;
           m_table.setValueAt(m_current[3], 3, 1);
           rtnValue = true;
          }
        /* 10.2 Exciter Voltage */
        else if (name.equalsIgnoreCase("102ExciterVoltage")) {
           m_current[4] = value;
           m_table.setValueAt(m_current[4], 4, 1);
           rtnValue = true;
          }
        /* 2.1 MHz Reference Level */
        else if (name.equalsIgnoreCase("21MhzReferenceLevel")) {
           m_current[5] = value;
           m_table.setValueAt(m_current[5], 5, 1);
           rtnValue = true;
          }
        /* Internal Tx Forward Power */
        else if (name.equalsIgnoreCase("InterTxForPwr")) {
           m_current[6] = value;
           m_table.setValueAt(m_current[6], 6, 1);
           rtnValue = true;
          }
        /* Internal Tx Reflected Power */
        else if (name.equalsIgnoreCase("InterTxRefPwr")) {
           m_current[7] = value;
           m_table.setValueAt(m_current[7], 7, 1);
           rtnValue = true;
          }
        /* Internal VSWR */
        else if (name.equalsIgnoreCase("InterVSWR")) {
           m_current[8] = value;
           m_table.setValueAt(m_current[8], 8, 1);
           rtnValue = true;
          }
        /* External Tx Forward Power */
        else if (name.equalsIgnoreCase("ExterTxForPwr")) {
           m_current[9] = value;
           m_table.setValueAt(m_current[9], 9, 1);
           rtnValue = true;
          }
        /* External Tx Reflected Power */
        else if (name.equalsIgnoreCase("ExterTxRefPwr")) {
           m_current[10] = value;
           m_table.setValueAt(m_current[10], 10, 1);
           rtnValue = true;
          }
        /* External VSWR */
        else if (name.equalsIgnoreCase("ExterVSWR")) {
           m_current[11] = value;
           m_table.setValueAt(m_current[11], 11, 1);
           rtnValue = true;
          }
        /* Final PA Side A Current */
        else if (name.equalsIgnoreCase("FinalSideACurrent")) {
          m_current[12] = value;
          m_table.setValueAt(m_current[12], 12, 1);
          rtnValue = true;
         }
        /* Final PA Side B Current */
        else if (name.equalsIgnoreCase("FinalSideBCurrent")) {
          m_current[13] = value;
          m_table.setValueAt(m_current[13], 13, 1);
          rtnValue = true;
         }
        /* Intermediate PA Current */
        else if (name.equalsIgnoreCase("IntermediatePaCurrent")) {
          m_current[14] = value;
          m_table.setValueAt(m_current[14], 14, 1);
          rtnValue = true;
         }
        /* Driver PA Current */
        else if (name.equalsIgnoreCase("DriverPaCurrent")) {
          m_current[15] = value;
          m_table.setValueAt(m_current[15], 15, 1);
          rtnValue = true;
         }
        /* OMMI Control Voltage */
        else if (name.equalsIgnoreCase("OmniCurrentVoltage")) {
          m_current[16] = value;
          m_table.setValueAt(m_current[16], 16, 1);
          rtnValue = true;
         }
        /* Thermistor Voltage */
        else if (name.equalsIgnoreCase("ThermistorVoltage")) {
          m_current[17] = value;
          m_table.setValueAt(m_current[17], 17, 1);
          rtnValue = true;
         }
        /* Intermediate PA Forward Voltage*/
        else if (name.equalsIgnoreCase("IntermediatePaForward")) {
          m_current[18] = value;
          m_table.setValueAt(m_current[18], 18, 1);
          rtnValue = true;
         }
        /* Driver PA Forward Voltage */
        else if (name.equalsIgnoreCase("DriverPaForwardVoltage")) {
          m_current[19] = value;
          m_table.setValueAt(m_current[19], 19, 1);
          rtnValue = true;
         }
        /* Final PA Forward Voltage */
        else if (name.equalsIgnoreCase("FinalPaForwardVoltage")) {
          m_current[20] = value;
          m_table.setValueAt(m_current[20], 20, 1);
          rtnValue = true;
         }
        /* 28 Volt PA Voltage */
        else if (name.equalsIgnoreCase("PaVoltage")) {
          m_current[21] = value;
          m_table.setValueAt(m_current[21], 21, 1);
          rtnValue = true;
         }
        /* 14.2 Volt PA Voltage */
        else if (name.equalsIgnoreCase("Pa142Voltage")) {
          m_current[22] = value;
          m_table.setValueAt(m_current[22], 22, 1);
          rtnValue = true;
         }
        }
        catch (Exception ex) {
          Audit.error(FILE, ex +
            " Unable to convert real time update metering value");
        }
    }

    Audit.audit(1010, FILE,
                "Exit realTimeUpdate: status = " + rtnValue);

    return rtnValue;
  }

  /**
   * convertValue
   *
   * @param data two-byte big-endian raw value
   * @return the raw value divided by 10, as a String
   */
  private String convertValue(byte[] data)
  {
    long value = 0L;

    // Masking with 0xff reads each byte as unsigned. Example: bytes 0x01 and 0x2C give tempValue
    // 256 and value 44, and OR-ing them gives 300. Bytes 0xFF and 0xFF give 65535. Bytes beyond
    // the second are ignored.
    long tempValue = (0xff&data[0]);
    tempValue = value | (tempValue << 8);
    value = (0xff&data[1]);
    value |= tempValue;

    // Continuing the example, 300 becomes 30.0 and the method returns "30.0". The largest input,
    // 65535, gives "6553.5", so this path never produces scientific notation.
    double returnValue = value / 10.0;
    return String.valueOf(returnValue);
  }

  /**
   * This method will popup to the user an error dialog. The passed
   * in errorCode will be used to get the appropriate text for the
   * dialog.
   *
   * @param errorCode
   */
  private void popupError(int errorCode)
  {
    // If the frame is not visible, the popup is dropped with no other notice; callers still write
    // their own audit entries.
    if (m_window.isVisible() )
    {
      m_errorPopup.display(errorCode);
    }
  }

  private void popupError(String errorMsg)
  {
    if (m_window.isVisible() )
    {
      // The string is passed to PnmDialog.error exactly as given, with the frame as owner.
      PnmDialog.error(m_window,errorMsg);
    }
  }

  private void popupInfo(String infoMsg)
  {
    if (m_window.isVisible() )
    {
      PnmDialog.info(m_window,infoMsg);
    }
  }

  /*
   * *********************************************
   *  QuantarMeteringIntf Interface Implementations
   * *********************************************
   */

  /*
   * Each metered item arrives as three values; only the first of each
   * group is displayed.
   */
  public void handleStartExciterMetering(
          int g_error,
          Integer g_txReflectVoltage,
          Integer g_txReflectVoltageAux1,
          Integer g_txReflectVoltageAux2,
          Integer g_txForwardVoltage,
          Integer g_txForwardVoltageAux1,
          Integer g_txForwardVoltageAux2,
          Integer g_powerControlVoltage,
          Integer g_powerControlVoltageAux1,
          Integer g_powerControlVoltageAux2,
          Integer g_vcoSteLineVoltage,
          Integer g_vcoSteLineVoltageAux1,
          Integer g_vcoSteLineVoltageAux2,
          Integer g_exciterVoltage,
          Integer g_exciterVoltageAux1,
          Integer g_exciterVoltageAux2,
          Integer g_refLevel,
          Integer g_refLevelAux1,
          Integer g_refLevelAux2,
          Integer g_interTxForPwr,
          Integer g_interTxForPwrAux1,
          Integer g_interTxForPwrAux2,
          Integer g_interTxRefPwr,
          Integer g_interTxRefPwrAux1,
          Integer g_interTxRefPwrAux2,
          Integer g_interVSWR,
          Integer g_interVSWRAux1,
          Integer g_interVSWRAux2,
          Integer g_exterTxForPwr,
          Integer g_exterTxForPwrAux1,
          Integer g_exterTxForPwrAux2,
          Integer g_exterTxRefPwr,
          Integer g_exterTxRefPwrAux1,
          Integer g_exterTxRefPwrAux2,
          Integer g_exterVSWR,
          Integer g_exterVSWRAux1,
          Integer g_exterVSWRAux2,
          Integer g_finalSideA,
          Integer g_finalSideAAux1,
          Integer g_finalSideAAux2,
          Integer g_finalSideB,
          Integer g_finalSideBAux1,
          Integer g_finalSideBAux2,
          Integer g_interPA,
          Integer g_interPAAux1,
          Integer g_interPAAux2,
          Integer g_driverPA,
          Integer g_driverPAAux1,
          Integer g_driverPAAux2,
          Integer g_omniConVol,
          Integer g_omniConVolAux1,
          Integer g_omniConVolAux2,
          Integer g_therVol,
          Integer g_therVolAux1,
          Integer g_therVolAux2,
          Integer g_interPAForVol,
          Integer g_interPAForVolAux1,
          Integer g_interPAForVolAux2,
          Integer g_driverPAForVol,
          Integer g_driverPAForVolAux1,
          Integer g_driverPAForVolAux2,
          Integer g_finalPAForVol,
          Integer g_finalPAForVolAux1,
          Integer g_finalPAForVolAux2,
          Integer g_paVol,
          Integer g_paVolAux1,
          Integer g_paVolAux2,
          Integer g_pa142Vol,
          Integer g_pa142VolAux1,
          Integer g_pa142VolAux2) {

    Audit.audit(1009, FILE,
                "Enter handleStartExciterMetering Error:" + g_error);
    // The unlock pairs with the lock in startMetering and happens on both the error path and the
    // success path.
    m_window.unlockWindow();
    /* Check for errors */
    if (g_error != 0) {
      /* Reset Values */
      for (int i = 0; i < m_current.length; i++) {
        m_current[i] = "Unknown";
        m_table.setValueAt(m_current[i], i, 1);
      }

      // Any non-zero g_error first sets every row back to "Unknown", so no readings from an
      // earlier run stay on screen beside the error popup.
      popupError(-610305);

      Audit.audit(1002, FILE,
                  "Tx Power Metering Command Error");
    }
    else {

    // Each call uses only the first value of its group. A null Integer throws NullPointerException
    // out of this method: rows from that reading onward keep their old values and the exit audit
    // is skipped.
    updateTxRefVol(g_txReflectVoltage);
    updateTxForVol(g_txForwardVoltage);
    updatePowerConVol(g_powerControlVoltage);
    updateVCOSteLineVol(g_vcoSteLineVoltage);
    updateExciterVol(g_exciterVoltage);
    updateRefLevel(g_refLevel);
    updateInterTxForPwr(g_interTxForPwr);
    updateInterTxRefPwr(g_interTxRefPwr);
    updateInterVSWR(g_interVSWR);
    updateExterTxForPwr(g_exterTxForPwr);
    updateExterTxRefPwr(g_exterTxRefPwr);
    updateExterVSWR(g_exterVSWR);
    updateFinalPASideA(g_finalSideA);
    updateFinalPASideB(g_finalSideB);
    updateInterPA(g_interPA);
    updateDriverPA(g_driverPA);
    updateOMNIConVol(g_omniConVol);
    updateTherVol(g_therVol);
    updateInterPAForVol(g_interPAForVol);
    updateDriverPAForVol(g_driverPAForVol);
    updateFinalPAForVol(g_finalPAForVol);
    updatePAVol(g_paVol);
    updatePA142Vol(g_pa142Vol);
   }

    Audit.audit(1010, FILE,
                "Exit handleStartExciterMetering");
  }

  public void updateTxRefVol(Integer g_txReflectVoltage)
  {
    Audit.audit(1009, FILE,
                "Enter method updateTxRefVol() TxRefVol = " + g_txReflectVoltage);

    // Integer division by ten into a double, then Double.toString. For example 123 gives "12.3",
    // -5 gives "-0.5" and 0 gives "0.0". Raw values of 100000000 or more switch to scientific
    // form: 100000000 gives "1.0E7", and Integer.MAX_VALUE gives "2.147483647E8".
    double txRefVol = g_txReflectVoltage.intValue() / 10.0;
    m_current[0] = new Double(txRefVol).toString();
    m_table.setValueAt(m_current[0], 0, 1);

    Audit.audit(1010, FILE,
                "Exit method updateTxRefVol() ");
  }

  public void updateTxForVol(Integer g_txForwardVoltage)
  {
    Audit.audit(1009, FILE,
                "Enter method updateTxForVol() TxForVol = " + g_txForwardVoltage);

    // Same tenth scaling, written to row 1, Tx Forward Voltage.
    double txForVol = g_txForwardVoltage.intValue() / 10.0;
    m_current[1] = new Double(txForVol).toString();
    m_table.setValueAt(m_current[1], 1, 1);

    Audit.audit(1010, FILE,
                "Exit method updateTxForVol() ");
  }

  public void updatePowerConVol(Integer g_txPowerControlVoltageOrFaultInfo)
  {
    Audit.audit(1009, FILE,
                "Enter method updatePowerConVol() PowerConVol = " + g_txPowerControlVoltageOrFaultInfo);

    // Same tenth scaling, written to row 2, Power Control Voltage.
    double powerConVol = g_txPowerControlVoltageOrFaultInfo.intValue() / 10.0;
    m_current[2] = new Double(powerConVol).toString();
    m_table.setValueAt(m_current[2], 2, 1);

    Audit.audit(1010, FILE,
                "Exit method updatePowerConVol() ");
  }

  public void updateVCOSteLineVol(Integer g_vcoSteLineVoltage )
  {
    Audit.audit(1009, FILE,
                "Enter method updateVCOSteLineVol() VCOSteLineVol = " + g_vcoSteLineVoltage );

    // Same tenth scaling, written to row 3, VCO Steering Line Voltage.
    double vcoSteLineVol = g_vcoSteLineVoltage.intValue() / 10.0;
    m_current[3] = new Double(vcoSteLineVol).toString();
    m_table.setValueAt(m_current[3], 3, 1);

    Audit.audit(1010, FILE,
                "Exit method updateVCOSteLineVol() ");
  }

  public void updateExciterVol(Integer g_10_2ExciterVoltage)
  {
    Audit.audit(1009, FILE,
                "Enter method updateExciterVol() ExciterVol = " + g_10_2ExciterVoltage);

    // Same tenth scaling, written to row 4, the 10.2 V exciter row.
    double exciterVol = g_10_2ExciterVoltage.intValue() / 10.0;
    m_current[4] = new Double(exciterVol).toString();
    m_table.setValueAt(m_current[4], 4, 1);

    Audit.audit(1010, FILE,
                "Exit method updateExciterVol() ");
  }

  public void updateRefLevel(Integer g_21MHzReferenceLevel)
  {
    Audit.audit(1009, FILE,
                "Enter method updateRefLevel() RefLevel = " + g_21MHzReferenceLevel);

    // Same tenth scaling, written to row 5, the 2.1 MHz reference row.
    double refLevel = g_21MHzReferenceLevel.intValue() / 10.0;
    m_current[5] = new Double(refLevel).toString();
    m_table.setValueAt(m_current[5], 5, 1);

    Audit.audit(1010, FILE,
                "Exit method updateRefLevel() ");
  }

  public void updateInterTxForPwr(Integer g_interTxForPwrDbm)
  {
    Audit.audit(1009, FILE,
                "Enter method updateInterTxForPwr() InterTxForPwr = " + g_interTxForPwrDbm);

    // Same tenth scaling, written to row 6, Internal Tx Forward Power.
    double interTxForPwr = g_interTxForPwrDbm.intValue() / 10.0;
    m_current[6] = new Double(interTxForPwr).toString();
    m_table.setValueAt(m_current[6], 6, 1);

    Audit.audit(1010, FILE,
                "Exit method updateInterTxForPwr() ");
  }

  public void updateInterTxRefPwr(Integer g_interTxRefPwr)
  {
    Audit.audit(1009, FILE,
                "Enter method updateInterTxRefPwr() InterTxRefPwr = " + g_interTxRefPwr);

    // Same tenth scaling, written to row 7, Internal Tx Reflected Power.
    double interTxRefPwr = g_interTxRefPwr.intValue() / 10.0;
    m_current[7] = new Double(interTxRefPwr).toString();
    m_table.setValueAt(m_current[7], 7, 1);

    Audit.audit(1010, FILE,
                "Exit method updateInterTxRefPwr() ");
  }

  public void updateInterVSWR(Integer g_interVSWR)
  {
    Audit.audit(1009, FILE,
                "Enter method updateInterVSWR() InterVSWR = " + g_interVSWR);

    // Same tenth scaling, written to row 8, Internal VSWR.
    double interVSWR = g_interVSWR.intValue() / 10.0;
    m_current[8] = new Double(interVSWR).toString();
    m_table.setValueAt(m_current[8], 8, 1);

    Audit.audit(1010, FILE,
                "Exit method updateInterVSWR() ");
  }

  public void updateExterTxForPwr(Integer g_exterTxForPwr)
  {
    Audit.audit(1009, FILE,
                "Enter method updateExterTxForPwr() ExterTxForPwr = " + g_exterTxForPwr);

    // Same tenth scaling, written to row 9, External Tx Forward Power.
    double exterTxForPwr = g_exterTxForPwr.intValue() / 10.0;
    m_current[9] = new Double(exterTxForPwr).toString();
    m_table.setValueAt(m_current[9], 9, 1);

    Audit.audit(1010, FILE,
                "Exit method updateExterTxForPwr() ");
  }

  public void updateExterTxRefPwr(Integer g_exterTxRefPwr)
  {
    Audit.audit(1009, FILE,
                "Enter method updateExterTxRefPwr() ExterTxRefPwr = " + g_exterTxRefPwr);

    // Same tenth scaling, written to row 10, External Tx Reflected Power.
    double exterTxRefPwr = g_exterTxRefPwr.intValue() / 10.0;
    m_current[10] = new Double(exterTxRefPwr).toString();
    m_table.setValueAt(m_current[10], 10, 1);

    Audit.audit(1010, FILE,
                "Exit method updateExterTxRefPwr() ");
  }

  public void updateExterVSWR(Integer g_exterVSWR)
  {
    Audit.audit(1009, FILE,
                "Enter method updateExterVSWR() ExterVSWR = " + g_exterVSWR);

    // Same tenth scaling, written to row 11, External VSWR.
    double exterVSWR = g_exterVSWR.intValue() / 10.0;
    m_current[11] = new Double(exterVSWR).toString();
    m_table.setValueAt(m_current[11], 11, 1);

    Audit.audit(1010, FILE,
                "Exit method updateExterVSWR() ");
  }

  public void updateFinalPASideA(Integer g_finalSideA)
  {
    Audit.audit(1009, FILE,
                "Enter method updateFinalPASideA() FinalPASideA = " + g_finalSideA);

    // Same tenth scaling, written to row 12, Final PA Side A Current.
    double finalPASideA = g_finalSideA.intValue() / 10.0;
    m_current[12] = new Double(finalPASideA).toString();
    m_table.setValueAt(m_current[12], 12, 1);

    Audit.audit(1010, FILE,
                "Exit method updateFinalPASideA() ");
  }

  public void updateFinalPASideB(Integer g_finalSideB)
  {
    Audit.audit(1009, FILE,
                "Enter method updateFinalPASideB() FinalPASideB = " + g_finalSideB);

    // Same tenth scaling, written to row 13, Final PA Side B Current.
    double finalPASideB = g_finalSideB.intValue() / 10.0;
    m_current[13] = new Double(finalPASideB).toString();
    m_table.setValueAt(m_current[13], 13, 1);

    Audit.audit(1010, FILE,
                "Exit method updateFinalPASideB() ");
  }

  public void updateInterPA(Integer g_interPA)
  {
    Audit.audit(1009, FILE,
                "Enter method updateInterPA() InterPA = " + g_interPA);

    // Same tenth scaling, written to row 14, Intermediate PA Current.
    double interPA = g_interPA.intValue() / 10.0;
    m_current[14] = new Double(interPA).toString();
    m_table.setValueAt(m_current[14], 14, 1);

    Audit.audit(1010, FILE,
                "Exit method updateInterPA() ");
  }

  public void updateDriverPA(Integer g_driverPA)
  {
    Audit.audit(1009, FILE,
                "Enter method updateDriverPA() DriverPA = " + g_driverPA);

    // Same tenth scaling, written to row 15, Driver PA Current.
    double driverPA = g_driverPA.intValue() / 10.0;
    m_current[15] = new Double(driverPA).toString();
    m_table.setValueAt(m_current[15], 15, 1);

    Audit.audit(1010, FILE,
                "Exit method updateDriverPA() ");
  }

  public void updateOMNIConVol(Integer g_omniConVol)
  {
    Audit.audit(1009, FILE,
                "Enter method updateOMNIConVol() OMNIConVol = " + g_omniConVol);

    // Same tenth scaling, written to row 16, the row labelled OMMI Control Voltage.
    double omniConVol = g_omniConVol.intValue() / 10.0;
    m_current[16] = new Double(omniConVol).toString();
    m_table.setValueAt(m_current[16], 16, 1);

    Audit.audit(1010, FILE,
                "Exit method updateOMNIConVol() ");
  }

  public void updateTherVol(Integer g_therVol)
  {
    Audit.audit(1009, FILE,
                "Enter method updateTherVol() TherVol = " + g_therVol);

    // Same tenth scaling, written to row 17, Thermistor Voltage.
    double therVol = g_therVol.intValue() / 10.0;
    m_current[17] = new Double(therVol).toString();
    m_table.setValueAt(m_current[17], 17, 1);

    Audit.audit(1010, FILE,
                "Exit method updateTherVol() ");
  }

  public void updateInterPAForVol(Integer g_interPAForVol)
  {
    Audit.audit(1009, FILE,
                "Enter method updateInterPAForVol() InterPAForVol = " + g_interPAForVol);

    // Same tenth scaling, written to row 18, Intermediate PA Forward.
    double interPAForVol = g_interPAForVol.intValue() / 10.0;
    m_current[18] = new Double(interPAForVol).toString();
    m_table.setValueAt(m_current[18], 18, 1);

    Audit.audit(1010, FILE,
                "Exit method updateInterPAForVol() ");
  }

  public void updateDriverPAForVol(Integer g_driverPAForVol)
  {
    Audit.audit(1009, FILE,
                "Enter method updateDriverPAForVol() DriverPAForVol = " + g_driverPAForVol);

    // Same tenth scaling, written to row 19, Driver PA Forward Voltage.
    double driverPAForVol = g_driverPAForVol.intValue() / 10.0;
    m_current[19] = new Double(driverPAForVol).toString();
    m_table.setValueAt(m_current[19], 19, 1);

    Audit.audit(1010, FILE,
                "Exit method updateDriverPAForVol() ");
  }

  public void updateFinalPAForVol(Integer g_finalPAForVol)
  {
    Audit.audit(1009, FILE,
                "Enter method updateFinalPAForVol() FinalPAForVol = " + g_finalPAForVol);

    // Same tenth scaling, written to row 20, Final PA Forward Voltage.
    double finalPAForVol = g_finalPAForVol.intValue() / 10.0;
    m_current[20] = new Double(finalPAForVol).toString();
    m_table.setValueAt(m_current[20], 20, 1);

    Audit.audit(1010, FILE,
                "Exit method updateFinalPAForVol() ");
  }

  public void updatePAVol(Integer g_paVol)
  {
    Audit.audit(1009, FILE,
                "Enter method updatePAVol() PAVol = " + g_paVol);

    // Same tenth scaling, written to row 21, the 28 V PA row.
    double paVol = g_paVol.intValue() / 10.0;
    m_current[21] = new Double(paVol).toString();
    m_table.setValueAt(m_current[21], 21, 1);

    Audit.audit(1010, FILE,
                "Exit method updatePAVol() ");
  }

  public void updatePA142Vol(Integer g_pa142Vol)
  {
    Audit.audit(1009, FILE,
                "Enter method updatePA142Vol() PA142Vol = " + g_pa142Vol);

    // Same tenth scaling, written to row 22, the last row, 14.2 V PA Voltage.
    double pa142Vol = g_pa142Vol.intValue() / 10.0;
    m_current[22] = new Double(pa142Vol).toString();
    m_table.setValueAt(m_current[22], 22, 1);

    Audit.audit(1010, FILE,
                "Exit method updatePA142Vol() ");
  }

  /*
   * *********************************************
   *  Mode Dependencies
   * *********************************************
   */
  public void updateChangeModeDependencies(
                int g_status)
  {
    Audit.audit(1009, FILE,
                "Enter method updateGuiToNormalMode() g_status = " + g_status);

    // Unlocks on both outcomes, so a failed mode change does not leave the frame locked.
    m_window.unlockWindow();

    // Only status 0 counts as success, and it suspends the screen manager and repaints. This
    // method does not change the mode button text or button states; setServiceMode and
    // setNormalMode do that.
    if (g_status == 0) {
      ScreenManager.suspend();
      this.repaint();
    }
    else
    {
      Audit.audit(1002, FILE,
                  "Unable to Change mode");
      popupError("unable_to_change_mode");
    }

    Audit.audit(1010, FILE,
                "Exit method updateGuiToNormalMode() ");
  }

  public boolean userRequest()
  {
    Audit.audit(1009, FILE,
                "Enter userRequest");
    boolean status = false;

    // If the user declines, nothing is clicked and the method returns false.
    if( PnmDialog.confirm(m_window, "change_mode_request") )
    {
      // True records only that the user confirmed; whether the mode actually changes is not known
      // here.
      status = true;

      // The target is chosen from the mode button's current text: a screen in Normal Mode clicks
      // the service-mode button, and any other text clicks the normal-mode button.
      if(isScreenInNormalMode())
      {
        m_changeServiceModeBtn.doClick();
      }
      else
      {
        m_changeNormalModeBtn.doClick();
      }
    }
    Audit.audit(1010, FILE,
                "Exit userRequest ");
    return status;
  }

  public boolean isScreenInNormalMode()
  {
    Audit.audit(1009, FILE,
                "Enter method isScreenInNormalMode");
    // True after buildScreen, initialize and setNormalMode, each of which sets the label that
    // offers Service Mode.
    boolean rtnValue = (m_deviceModeBtn.getText().equalsIgnoreCase(TO_SERVICE_MODE_LABEL));

    Audit.audit(1010, FILE,
                "Exit method isScreenInNormalMode rtnValue = " + rtnValue);
    return rtnValue;
  }

  public boolean isScreenInServiceMode()
  {
    Audit.audit(1009, FILE,
                "Enter method isScreenInServiceMode()");
    // This and isScreenInNormalMode are exact opposites only while the button text is one of the
    // two mode labels, which every setter in this class keeps true.
    boolean rtnValue = ( m_deviceModeBtn.getText().equalsIgnoreCase(TO_NORMAL_MODE_LABEL));

    Audit.audit(1010, FILE,
                "Exit method isScreenInServiceMode() rtnValue = " + rtnValue);

    return rtnValue;
  }

  /*
   * *********************************************
   *  Keyup/Dekey Dependencies
   * *********************************************
   */

  public void updateKeyupStatusDependencies(int g_error, Integer g_keyupStatus)
  {
    Audit.audit(1009, FILE,
                "Enter updateKeyupStatusDependencies():g_error = " + g_error + ", g_keyupStatus = " + g_keyupStatus);

    m_window.unlockWindow();

    // A non-zero g_error shows an information popup rather than an error popup and leaves the
    // buttons and label unchanged.
    if (g_error == 0)
    {
      // Outside Service Mode the reported status is ignored, so the keyup and dekey buttons stay
      // disabled as setNormalMode and initialize left them.
      if (m_inServiceMode)
      {
        // Only 1 counts as keyed; 0 or any other value is treated as dekeyed. A null status throws
        // NullPointerException here, but only on this path.
        if (g_keyupStatus.intValue() == 1){
          m_keyupBtn.setEnabled(false);
          m_dekeyBtn.setEnabled(true);
          m_keyStatusLbl.setText(KEYED_UP_TEXT);
        }
        else
        {
          m_dekeyBtn.setEnabled(false);
          m_keyupBtn.setEnabled(true);
          m_keyStatusLbl.setText(DEKEYED_TEXT);
        }
      }
    }
    else
    {
      popupInfo("unable_to_determine_keyup_status_check_status_panel");
    }

    Audit.audit(1010, FILE,
                "Exit updateModeDependencies()");

  }

  public void updateKeyupDependencies(int g_error)
  {
    Audit.audit(1009, FILE,
                "Enter updateKeyupDependencies() g_error = " + g_error);

    m_window.unlockWindow();

    // Unlike updateKeyupStatusDependencies, this does not check m_inServiceMode: any success
    // enables dekey and marks the station keyed.
    if (g_error == 0){
      m_keyupBtn.setEnabled(false);
      m_dekeyBtn.setEnabled(true);
      m_keyStatusLbl.setText(KEYED_UP_TEXT);
    }
    else
    {
      // A failure leaves the buttons and the key status label as they were.
      popupError(-610334);
      Audit.audit(1002, FILE,
                  "Unable to key up the station.");
    }

    Audit.audit(1010, FILE,
                "Exit updateKeyupDependencies() ");
  }

  public void updateDekeyDependencies(int g_error)
  {
    Audit.audit(1009, FILE,
                "Enter updateDekeyDependencies() g_error = " + g_error);

    m_window.unlockWindow();

    if (g_error == 0)
    {
      // The mirror of a keyup success: keyup is offered again, and the label goes to the blank
      // text, so isKeyed returns false.
      m_dekeyBtn.setEnabled(false);
      m_keyupBtn.setEnabled(true);
      m_keyStatusLbl.setText(DEKEYED_TEXT);
    }
    else
    {
      popupError(-610335);
      Audit.audit(1002, FILE,
                  "Unable to dekey the station.");
    }

    Audit.audit(1010, FILE,
                "Exit updateDekeyDependencies() ");
  }

  public boolean isKeyed()
  {
    boolean result = false;
    Audit.audit(1009, FILE,
                "Enter isKeyed()");

    // The keyed state exists only as this label text. It is written by
    // updateKeyupStatusDependencies and updateKeyupDependencies, and reset by
    // updateDekeyDependencies and initialize.
    if (m_keyStatusLbl.getText().equalsIgnoreCase(KEYED_UP_TEXT))
    {
      result = true;
    }
    Audit.audit(1010, FILE,
                "Exit isKeyed(): result = " + result);

    return result;
  }

  public boolean isPaOnMode()
  {
    boolean result = false;
    Audit.audit(1009, FILE,
                "Enter isPaOnMode()");

    // The test counts as on when the button offers to turn it off, which is the text
    // updatePaOnDependencies sets.
    if (m_paTestBtn.getText().equalsIgnoreCase(PA_TEST_OFF_LABEL))
    {
      result = true;
    }
    Audit.audit(1010, FILE,
                "Exit isPaOnMode(): result = " + result);

    return result;
  }

  public void updatePaOnDependencies(int g_error)
  {
    Audit.audit(1009, FILE,
                "Enter updatePaOnDependencies(): g_error = " + g_error);

    m_window.unlockWindow();

    // On success the button switches to offering PA Test Off, so isPaOnMode becomes true, and the
    // banner shows the active text.
    if (g_error == 0){
      m_paTestBtn.setText(PA_TEST_OFF_LABEL);
      m_paStatusLbl.setText(PA_TEST_ON_TEXT);
    }
    else
    {
      Audit.audit(1002, FILE, "Error in turning on PA Test");
      // A failure leaves the button text and the banner unchanged, so isPaOnMode still reports the
      // state before the request.
      popupError(-610336);
    }

    Audit.audit(1010, FILE,
                "Exit updatePaOnDependencies()");
  }

  public void updatePaOffDependencies(int g_error)
  {
    Audit.audit(1009, FILE,
                "Enter updatePaOffDependencies(): g_error = " + g_error);

    m_window.unlockWindow();

    // On success the button offers PA Test On again and the banner goes blank, so isPaOnMode
    // becomes false; a failure changes neither.
    if (g_error == 0){
      m_paTestBtn.setText(PA_TEST_ON_LABEL);
      m_paStatusLbl.setText(PA_TEST_OFF_TEXT);
    }
    else
    {
      Audit.audit(1002, FILE, "Error in turning off PA Test");
      popupError(-610337);
    }

    Audit.audit(1010, FILE,
                "Exit updatePaOffDependencies()");
  }

}
