package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Panel for switching battery equalization on or off. The button text doubles as the record of the
 * current state: isBatteryEqualizationOn and updateSetBatteryEqualization read it back rather than
 * keeping a separate flag.
 */
public class QuantarBatteryEqualizationScreen extends JPanel implements
		CssConstants, CssErrorCodes, DeviceErrorCodes, QuantarAlignable 
{
	// Texts for the status labels and the battery button
	private final String BATEQ_LABEL_UNKNOWN = "Equalization State is Unknown"; 
	private final String BATEQ_LABEL_ON = "Equalization is On";
	private final String BATEQ_LABEL_OFF = "Equalization is Off";
	private final String BATEQ_LABEL_NONE = "No Battery Configured";
	/**
	 * Shown while equalization is on. Both button texts are compared case-insensitively against
	 * the button, so they must stay distinct from each other.
	 */
	private final String BATEQ_BTN_ON = "Turn Equalization Off";
	private final String BATEQ_BTN_OFF = "Turn Equalization On";
	
	// Constants for the value to be displayed in the Text Area
	private final String c_note2 = "In order to maintain proper charge and capacity, some batteries\n";
	private final String c_note3 = "require periodic equalization.\n";	
	private final String c_note4 = "When equalization is turned ON, the connected device will equalize\n";
	private final String c_note5 = "for a period of time and then it will turn equalization OFF. The user\n";
	private final String c_note6 = "is given the capacity to turn OFF equalization overriding the timer\n";
	private final String c_note7 = "established in the connected device.  The timer is dependent on\n";
	private final String c_note8 = "the type of battery selected\n";	
	private final String c_note9 = "               Lead Acid Non-Linear : Not Equalized\n";
	private final String c_note10 ="               Lead Acid Linear     : 72 Hours\n";
	private final String c_note11 ="               NICAD                : 48 Hours \n";
	public JButton m_batteryBtn;
	public JButton m_initBtn;

	private JTextArea m_batteryEquValueTArea;

	private JLabel m_equalStatusLbl;

	private JLabel m_batteryStateLbl;

	// private UI Internal frame driver using the package 'pnm.ui'
	private UIInternalFrame m_window;

	private JComponent m_tabParent = null;

	private JTextArea m_initFailureTextArea;

	/**
	 * Starts true. It goes false only in updateInitFailureMessage and returns to true only in
	 * initialize, which also removes the failure text.
	 */
	private boolean m_isInitialized = true;

	/**
	 * Remembers whether the button was last enabled through setDefaultGuiControlState, so
	 * initParams can restore that state after re-initializing.
	 */
	private boolean m_isDefaultControlState = false;

    // Screen handle for the implementation
    private QuantarAlignmentScreen m_screenHandle = null;

	private static final String FILE = "QuantarBatteryEqualization";

	/**
	 * Constructor for creating the QuantarBatteryEqualizationScreen
	 * Audits : 1) Audits index 1009 with String parameters FILE and "Enter
	 * QuantarBatteryEqualizationScreen" 2) Audits index 1010 with String
	 * parameters FILE and "Exit QuantarBatteryEqualizationScreen"
	 */
	public QuantarBatteryEqualizationScreen(QuantarAlignmentScreen g_screenHandle) {
		Audit.audit(1009, FILE, "Enter QuantarBatteryEqualizationScreen");
		// Save off the screen handle in order to further popup errors!
		this.m_screenHandle = g_screenHandle;
		Audit.audit(1010, FILE, "Exit QuantarBatteryEqualizationScreen");
	}

	/**
	 * build the screen Responsibilities : 1) Sets the GridBagLayout for this
	 * panel 2) Creates the text area, labels and buttons 3) Registers the
	 * battery button with the Status Bar Audits: 1) Audits index 1009 with String
	 * parameters FILE and "Enter buildScreeng_window " + g_window +"
	 * g_statusBarListener "+ g_statusBarListener 2) Audits index 1009 with
	 * String parameters FILE and "Exit buildScreen"
	 * 
	 */
	public void buildScreen(UIInternalFrame window, StatusBarListener statusBarListener,
			JComponent tabParent) {
		Audit.audit(1009, FILE, "Enter buildScreen" + "g_window " + window + "g_statusBarListener " +
				statusBarListener );

		// saving off the input parameters
		m_window = window;
		m_tabParent = tabParent;


		// Set the Main Body Layout
		this.setLayout(new java.awt.GridBagLayout());

		// Create the text for the Battery Equalization Text Area
		m_batteryEquValueTArea = new JTextArea();
		m_batteryEquValueTArea.append(c_note2);
		m_batteryEquValueTArea.append(c_note3);
		m_batteryEquValueTArea.append("\n");
		m_batteryEquValueTArea.append(c_note4);
		m_batteryEquValueTArea.append(c_note5);
		m_batteryEquValueTArea.append(c_note6);
		m_batteryEquValueTArea.append(c_note7);
		m_batteryEquValueTArea.append(c_note8);
		m_batteryEquValueTArea.append("\n");
		m_batteryEquValueTArea.append(c_note9);
		m_batteryEquValueTArea.append(c_note10);
		m_batteryEquValueTArea.append(c_note11);
		m_batteryEquValueTArea.append("\n");
		m_batteryEquValueTArea.setEditable(false);
		// Disabling the area keeps the note out of focus and editing. The disabled text colour is
		// copied from the foreground first, so the text still reads as normal text.
		m_batteryEquValueTArea.setBackground(this.getBackground());
		m_batteryEquValueTArea.setDisabledTextColor(m_batteryEquValueTArea.getForeground());
		m_batteryEquValueTArea.setEnabled(false);
		GridBagAdder.add(this, m_batteryEquValueTArea, 0, 1, 0, 0, 1, 2,
				GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

		// Set the battery State label to blank
		m_batteryStateLbl = new JLabel("");
		GridBagAdder.add(this, m_batteryStateLbl, 1, 6, 0, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

		// Set the Equalization Status label to blank
		m_equalStatusLbl = new JLabel("");
		GridBagAdder.add(this, m_equalStatusLbl, 1, 8, 0, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

		// Set the BatteryButton label for Turning the Equalization on or off
		m_batteryBtn = new JButton("");
		m_batteryBtn.setRequestFocusEnabled(true);
		m_batteryBtn.setToolTipText("Turn the Battery Equalizer ON or OFF");
		GridBagAdder.add(this, m_batteryBtn, 1, 10, 0, 0, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

		// Set the Initialization button label
		m_initBtn = new JButton("");
		
		// Must run after the labels and button are created, because it sets their text.
		this.initialize();
				
		// register the text objects with the status bar
		statusBarListener.registerComponent(m_batteryBtn, 
					"Click to turn Equalization ON or OFF");

		Audit.audit(1009, FILE, "Exit buildScreen");
	}

	/**
	 * Initializes the objects in the screen Responsibilities 1) Initializes the
	 * buttons 2) Initializaes the labels Audits 1) Audits index 1009 with String
	 * parameters FILE and "Enter initialize" 2) Audits index 1010 with String
	 * parameters FILE and "Exit initialize"
	 */
	public void initialize() {
		Audit.audit(1009, FILE, "Enter initialize");

		// Initialize with default values
		m_batteryStateLbl.setText(" ");         // no battery type selected
		m_equalStatusLbl.setText(BATEQ_LABEL_OFF); // Equalization OFF
		m_batteryBtn.setText(BATEQ_BTN_OFF);    // Set the button to turn on

		// A successful re-initialization clears the failure banner that updateInitFailureMessage
		// added.
		if (!m_isInitialized) {
			m_isInitialized = true;
			remove(m_initFailureTextArea);
		}
		
		Audit.audit(1010, FILE, "Exit initialize");
	}

	/**
	 * Sets the screen to its default control state Responsibilities 1) Enables
	 * the battery button if the screen is initialized Audits:
	 * 1) Audits index 1009 with String parameters FILE and "Enter setDefaultGuiControlState"
	 * 2) Audits index 1009 with String parameters FILE and "Enter setDefaultGuiControlState"
	 */
	@Override
	public void setDefaultGuiControlState() {
		Audit.audit(1009, FILE, "Enter setDefaultGuiControlState");

		// After an initialization failure the button stays disabled, even when the default state
		// is requested.
		if (m_isInitialized) {
			m_batteryBtn.setEnabled(true);
			m_isDefaultControlState = true;
		}
		
		Audit.audit(1009, FILE, "Enter setDefaultGuiControlState");
	}

	/**
	 * disables the buttons Responsibilities 1) Disables the battery button
	 * Audits: 1) Audits index 1009 with String parameters FILE and
	 * "Enter disableGuiControl" 2) Audits index 1009 with String parameters FILE
	 * and "Enter disableGuiControl"
	 */
	@Override
	public void disableGuiControl() {
		Audit.audit(1009, FILE, "Enter disableGuiControl");
		
		m_batteryBtn.setEnabled(false);
		m_isDefaultControlState = false;
		
		Audit.audit(1009, FILE, "Enter disableGuiControl");
	}

	/**
	 * Returns if aligments are being run Responsibilities As this screen does
	 * not run alignments false is always returned.
	 *
	 * @return boolean false
	 */
	@Override
	public boolean isAlignmentInProgress() {
		return false;
	}

	/**
	 * Shuts down any alignments. Responsibilities As nothing in this screen
	 * runs nothing needs to be done here.
	 */
	@Override
	public void shutDownAlignment() {

	}

	/**
	 * Returns success of any alignment which is shutting down. Responsibilities
	 * no functions running so always will return success
	 *
	 * @return 0
	 */
	@Override
	public int isShutdownCompleted() {
		return 0;
	}

	/**
	 * Initializes the Parameters Responsibilities 1) Locks the window and
	 * initializes the screen 2) Restores the previous control state 3) Clicks
	 * the initialization button
	 */	
	@Override
	public void initParams() 
	{		
		// The lock is released in getBatteryEqualizationState or updateSetBatteryEqualization when
		// the device responds.
		m_window.lockWindow();
		this.initialize();
		// m_isDefaultControlState survives updateInitFailureMessage, so a screen that was enabled
		// before a failure is enabled again here.
		if (m_isDefaultControlState)
		{
			this.setDefaultGuiControlState();
		}	
		else
		{
			this.disableGuiControl();
		}
		m_initBtn.doClick();
	}

	private void updateInitFailureMessage() {
		// Only the first failure adds the banner. Repeated failures while uninitialized return at
		// once, so the text area is never added twice.
		if (!m_isInitialized || isAncestorOf(m_initFailureTextArea)) {
			return;
		}

		m_isInitialized = false;
		// disableGuiControl clears m_isDefaultControlState. Saving and restoring it keeps the
		// earlier state for initParams to restore.
		boolean savedControlState = m_isDefaultControlState;
		disableGuiControl();
		m_isDefaultControlState = savedControlState;

		m_initFailureTextArea = new JTextArea();
		m_initFailureTextArea.setEditable(false);
		m_initFailureTextArea.setEnabled(false);
		m_initFailureTextArea.setText(
				"Unable to Get Initialization Values\n" +
				"Performing This Alignment Will Not Be Permitted");
		m_initFailureTextArea.setFont(new Font("Arial", Font.BOLD, 12));
		m_initFailureTextArea.setBackground(this.getBackground());
		m_initFailureTextArea.setDisabledTextColor(new Color(0x80, 0x0,
				0x40));
		GridBagAdder.add(this, m_initFailureTextArea, 0, 0, 0, 0, 1, 2,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, 10, 3, 1, 3, 0);
	}
	

	/**
	 * updates the Battery Equalization state shown on the screen
	 * Responsibilities : 1) State 1 shows equalization on, state 0 shows
	 * equalization off 2) An error, a null state or any other state shows the
	 * state as unknown and the initialization failure message Audits: 1) Index
	 * 1009 "Enter getBatteryEqualizationState g_error " + g_error + "g_state " +
	 * g_state 2) Index 1002 "unable to update battery equalization" on failure
	 * 3) Index 1010 "Exit updateBatteryEqualization"
	 */

	public void getBatteryEqualizationState(int error, Integer state) {
		Audit.audit(1009, FILE, "Enter getBatteryEqualizationState " 
				+ "g_error " + error +
				"g_state " + state);
		
		// Unlocking comes before any branch, so the window is released on success, on a bad state
		// and on the null state passed from handleError.
		m_window.unlockWindow();
		 
		// Only 1 (on) and 0 (off) are accepted. A null state, a nonzero error or any other value
		// shows the state as unknown and raises the failure banner.
		if ((error == 0) && (state != null)) {
			if (state.intValue() == 1) { 
				m_batteryBtn.setText(BATEQ_BTN_ON);
				m_equalStatusLbl.setText(BATEQ_LABEL_ON);
			} else if (state.intValue() == 0) { 
				m_batteryBtn.setText(BATEQ_BTN_OFF);
				m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
			} else {
				Audit.audit(1002, FILE, 
						"unable to update battery equalization");
				m_equalStatusLbl.setText(BATEQ_LABEL_UNKNOWN);
				updateInitFailureMessage();
			}
		} else {
			Audit.audit(1002, FILE, "unable to update battery equalization");
			m_equalStatusLbl.setText(BATEQ_LABEL_UNKNOWN);
			updateInitFailureMessage();
		}
		
		// m_tabParent is set in buildScreen, so a response arriving before buildScreen would fail
		// here.
		m_tabParent.grabFocus();
		
		Audit.audit(1010, FILE, "Exit updateBatteryEqualization");
	}

	/**
	 * Method : isBatteryEqualizationOn Responsibilities : 1) Checks whether the
	 * Equalization ON or OFF
	 * 
	 * Audits : 1) Audits index 1009 with String parameters FILE and "Enter
	 * isBatteryEqualizationOn" 2) Audits index 1010 with String parameters FILE
	 * and "Exit isBatteryEqualizationOn state " + equalon
	 * 
	 * Returns : boolean
	 */
	public boolean isBatteryEqualizationOn() {
		Audit.audit(1009, FILE, "Enter isBatteryEqualizationOn");

		// when equalization is Off button will say On
		boolean equalon = true;

		// Any text other than the "turn on" wording counts as on. This includes the empty text the
		// button has before initialize runs.
		if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF)) {
			equalon = false;
		}

		Audit.audit(1010, FILE, "Exit isBatteryEqualizationOn state "
				+ equalon);

		return equalon;
	}

	/**
	 * updates the screen after setting the Battery Equalization
	 * Responsibilities : 1) On success toggles the button text and the status
	 * label 2) On error audits index 1002 "unable to update battery
	 * equalization" and pops up an error Audits: 1) Index 1009 "Enter
	 * updateSetBatteryEqualization g_error " + g_error 2) Index 1010 "Exit
	 * updateSetBatteryEqualization"
	 */
	public void updateSetBatteryEqualization(int error) {
		Audit.audit(1009, FILE, "Enter updateSetBatteryEqualization "
				+ "g_error " + error);

		m_window.unlockWindow();
		
		if (error == 0) {
			// On success the state flips relative to what the button currently shows. If the text
			// matches neither wording, nothing changes.
			if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF)) {
				m_batteryBtn.setText(BATEQ_BTN_ON);
				m_equalStatusLbl.setText(BATEQ_LABEL_ON);
			} else if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_ON)) {
				m_batteryBtn.setText(BATEQ_BTN_OFF);
				m_equalStatusLbl.setText(BATEQ_LABEL_OFF);
			}
		} else {
			Audit.audit(1002, FILE, "unable to update battery equalization");
			// A failed set leaves the button and label as they were and only reports the error.
			m_screenHandle.popupError("battery_equalization_failed");
		}

		Audit.audit(1010, FILE, "Exit updateSetBatteryEqualization");
	}

	/**
	 * updates the type of the battery Responsibilities : 1) Type 1 (no battery)
	 * disables the button and shows "No Battery Configured" 2) Types 2, 3 and 4
	 * enable the button 3) Any other type or an error disables the button and
	 * shows the initialization failure message Audits: 1) Index 1009 "Enter
	 * updateBatteryType g_error " + g_error + "g_batteryType " + g_batteryType
	 * 2) Index 1010 "Exit updateBatteryType"
	 */
	public void updateBatteryType(int error, Integer[] batteryTypes) {
		Audit.audit(1009, FILE, "Enter updateBatteryType "
				+ "g_error " + error + 
				"g_batteryType " + batteryTypes);
		
		if (error == 0)		// Operation was a success
		{	
			// batteryTypes must be non-null with at least one element, and only element 0 is read.
			// Type 1 means no battery: the button is disabled, but no failure banner is shown.
			if ((batteryTypes[0]).intValue() == 1) 
			{
				m_batteryBtn.setEnabled(false);	
				m_batteryStateLbl.setText(BATEQ_LABEL_NONE);
			}
			else if (((batteryTypes[0]).intValue() == 2) ||		
			   		 ((batteryTypes[0]).intValue() == 3) ||
					 ((batteryTypes[0]).intValue() == 4))
			{
				m_batteryBtn.setEnabled(true);
			}
			else
			{
				m_batteryBtn.setEnabled(false);	
				updateInitFailureMessage();
				
			}
		}
		else
		{
			m_batteryBtn.setEnabled(false);	
			updateInitFailureMessage();
		}  
		
		Audit.audit(1010, FILE, "Exit updateBatteryType");
	}

	/**
	 * Method : handleError
	 * 
	 * Responsibilities : 1) Reports an error to the handler of the named method
	 * 2) "updateBatteryEqualization" calls getBatteryEqualizationState with a
	 * null state 3) "updateBatteryEqualizationSet" calls
	 * updateSetBatteryEqualization
	 * 
	 * Audits : Audits index 1009 and 1010
	 * 
	 * Returns : void
	 */
	public void handleError(int error, String methodName) {
		Audit.audit(1009, FILE, "Enter handleError" + 
				 "g_error " + error + "g_methodName" + methodName);
		// Names are matched case-insensitively. Any other name is ignored without auditing an
		// error.
		if(methodName.equalsIgnoreCase("updateBatteryEqualization")) {
			 getBatteryEqualizationState(error, null);
		 } else if (methodName.equalsIgnoreCase("updateBatteryEqualizationSet")) {
			 updateSetBatteryEqualization(error);
		 }
		Audit.audit(1010, FILE, "Exit handleError");
	}
}
