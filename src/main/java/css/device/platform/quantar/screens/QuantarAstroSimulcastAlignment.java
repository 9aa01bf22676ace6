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
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This class allows the user to perform simulcast alignment.
 *
 */
public class QuantarAstroSimulcastAlignment extends JPanel implements CssConstants, CssErrorCodes, DeviceErrorCodes, QuantarAlignable
{

	private static final long serialVersionUID = -6431301513541100769L;

	private static final String FILE = "QuantarAstroSimulcastAlignment";
	/**
	 * Label font style
	 */
	private static final String LABEL_FONT_FAMILY = "Tahoma";

	/**
	 * Label font size
	 */
	private static final int LABEL_FONT_SIZE = 11;

	/**
	 * Launch time offset text field
	 */
	public JTextField m_launchTimeOffsetTFld;

	/**
	 * Transmit frequency label
	 */
	public JLabel m_transmitFrequencyLbl;

	/**
	 * Store launch time offset label
	 */
	public JLabel m_storedLaunchTimeOffsetLbl;

	/**
	 * Information text area
	 */
	public JTextArea m_voInformationTxt;

	private final String c_launchTimeOffsetString = "Launch Time Offset (usec)";
	private final String c_storedLaunchTimeOffsetString = "Stored Launch Time Offset (usec)";
	private final String c_transmitFrequencyString = "Transmit Frequency (MHz)";
	private final String c_informationString = "Ensure that the Transmitter is both ENABLED and IDLE via the Status Panel" + "\nService screen before initiating a Simulcast Test Pattern.";

	/**
	 * Button Store Launch Time Offset
	 */
	public JButton m_storedLaunchTimeOffsetBtn;

	/**
	 * Button Test Pattern
	 */
	public JButton m_testPatternBtn;

	boolean m_popupIsUp = false;

	private UIInternalFrame m_window;
	private QuantarAlignmentScreen m_alignment = null;
	public JButton m_initBtn;
	/**
	 * Starts true so the first failure adds the message; false only while the failure message is
	 * in m_initFailurePanel.
	 */
	private boolean m_isInitialized = true;
	/**
	 * Records whether the controls should be enabled; kept across an init failure so initParams
	 * can restore that state.
	 */
	private boolean m_isDefaultControlState = false;

	private JTextArea m_initFailureTextArea;
	private JPanel m_initFailurePanel;
	private JPanel m_mainPanel;

	/**
	 * Creates the simulcast alignment panel for the given alignment screen.
	 */
	public QuantarAstroSimulcastAlignment(QuantarAlignmentScreen g_alignment)
	{
		m_alignment = g_alignment;
	}

	/**
	 * This method builds the simulcast alignment screen.
	 * 
	 * @param g_window
	 *            The window this screen will be built in.
	 * @param g_statusBarListener
	 *            CSS status bar listener.
	 * @param g_parent
	 *            The parent to whom the panel is added
	 */
	public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener, JComponent g_parent)
	{
		Audit.audit(1009, toString(), "Enter buildScreen() method " + "g_statusBarListener " + g_statusBarListener + "g_parent " + g_parent);
		m_window = g_window;

		this.setLayout(new GridBagLayout());

		// Sits in row 0 above m_mainPanel and stays empty until updateInitFailureMessage adds the
		// failure text.
		m_initFailurePanel = new JPanel();
		GridBagAdder.add(this, m_initFailurePanel, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.NONE, 5, 45, 0, 45, 0);

		m_mainPanel = new JPanel();
		m_mainPanel.setLayout(new GridBagLayout());
		GridBagAdder.add(this, m_mainPanel, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.SOUTH, GridBagConstraints.NONE, 5, 5, 0, 5, 0);
		JLabel label = new JLabel();
		label.setText(c_transmitFrequencyString);
		label.setToolTipText("Frequency assigned to the transmitter");
		GridBagAdder.add(m_mainPanel, label, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 10, 0);

		m_transmitFrequencyLbl = new JLabel();
		GridBagAdder.add(m_mainPanel, m_transmitFrequencyLbl, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.BOTH, 5, 20, 0, 10, 0);

		label = new JLabel();
		label.setText(c_storedLaunchTimeOffsetString);
		label.setToolTipText("Launch time offset value stored in the station");
		GridBagAdder.add(m_mainPanel, label, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 10, 0);
		m_storedLaunchTimeOffsetLbl = new JLabel();
		GridBagAdder.add(m_mainPanel, m_storedLaunchTimeOffsetLbl, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.BOTH, 5, 20, 0, 10, 0);

		label = new JLabel();
		label.setText(c_launchTimeOffsetString);
		label.setToolTipText("Launch time offset to be stored in the station");
		GridBagAdder.add(m_mainPanel, label, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 0, 0, 10, 0);
		m_launchTimeOffsetTFld = new JTextField();
		GridBagAdder.add(m_mainPanel, m_launchTimeOffsetTFld, 1, 2, 0.0, 0.0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.BOTH, 5, 20, 0, 5, 0);

		m_storedLaunchTimeOffsetBtn = new JButton();
		m_storedLaunchTimeOffsetBtn.setText("Store Launch Time Offset");
		m_storedLaunchTimeOffsetBtn.setToolTipText("Stores the launch time offset in the station");
		GridBagAdder.add(m_mainPanel, m_storedLaunchTimeOffsetBtn, 0, 3, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 30, 3, 80, 0, 0);

		m_testPatternBtn = new JButton();
		m_testPatternBtn.setText("Initiate Simulcast Test Pattern");
		m_testPatternBtn.setToolTipText("Initiates/Stops the simulcast test pattern");
		GridBagAdder.add(m_mainPanel, m_testPatternBtn, 1, 3, 0.0, 0.0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, 30, 20, 80, 5, 0);
		
		m_voInformationTxt = new JTextArea();
		m_voInformationTxt.setFont(new Font(LABEL_FONT_FAMILY, Font.PLAIN, LABEL_FONT_SIZE));
		m_voInformationTxt.setEditable(false);
		// Disabled with the foreground as the disabled text colour and the panel background, so
		// the text reads like a label and cannot be edited or selected.
		m_voInformationTxt.setBackground(getBackground());
		m_voInformationTxt.setDisabledTextColor(m_voInformationTxt.getForeground());
		m_voInformationTxt.setEnabled(false);
		m_voInformationTxt.setText(c_informationString);
		GridBagAdder.add(this, m_voInformationTxt, 0, 7, 0.0, 0.0, 1, 2, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 5, 3, 20, 10, 0);

		g_statusBarListener.registerComponent(m_testPatternBtn, "Click this button to initiate or stop the simulcast test pattern in the station");
		g_statusBarListener.registerComponent(m_storedLaunchTimeOffsetBtn, "Click this button to store the launch time offset value in the station");
		g_statusBarListener.registerComponent(m_launchTimeOffsetTFld, "Enter a value between 0 and 1000.0 usec");

		// Never added to a layout; it is only clicked from initParams.
		m_initBtn = new JButton();

		Audit.audit(1010, toString(), "Exit buildScreen() method ");

	}

	/**
	 * This method performs the necessary initialization.
	 */
	public void initialize()
	{
		Audit.audit(1009, toString(), "Enter initialize()method ");

		// A previous read failed, so the failure message is removed before the values are read
		// again.
		if (!m_isInitialized)
		{
    		// Reset before the removal so a failure during this read can add the message again.
    		m_isInitialized = true;
    		m_initFailurePanel.remove(m_initFailureTextArea);
		}
		m_transmitFrequencyLbl.setText("N/A");
		m_storedLaunchTimeOffsetLbl.setText("N/A");
		// Clears the entered offset; getLto on this text throws until the user enters a number.
		m_launchTimeOffsetTFld.setText(" ");
		m_testPatternBtn.setText("Initiate Simulcast Test Pattern");
		Audit.audit(1010, toString(), "Exit initialize()method");
	}// initialize()

	/**
	 * This method retrieves the launch time offset value.
	 * 
	 * @return Launch time offset value.
	 */
	public Object[] getLto()
	{
		Object object[] =
		{ null };

		Audit.audit(1009, toString(), "Enter getLto()");
		String ltoString = m_launchTimeOffsetTFld.getText();
		// The field holds microseconds and the station value is in tenths of a microsecond, so the
		// text is scaled by 10 and truncated, e.g. "12.37" gives 123. Text that is not a number
		// throws NumberFormatException, so isLtoValid should pass first.
		int ltoValue = (int) (new Double(ltoString).doubleValue() * 10);
		object[0] = new Integer(ltoValue);
		Audit.audit(1010, toString(), "Exit getLto(), " + object[0]);
		return object;
	}// getLto()

	/**
	 * This method updates the transmit frequency value and unlocks the
	 * window.
	 * 
	 * @param g_error
	 *            error code
	 * @param g_txFreq
	 *            TX Frequency
	 */
	public void updateTxFreq(int g_error, Integer[] g_txFreq)
	{
		Audit.audit(1009, toString(), "Enter updateTxFreq(), " + "arguments: g_txFreq = " + g_txFreq + "g_error" + g_error);
		System.out.println("UPDATETXFREQ: " + g_error);
		// Unlocks the window locked in initParams, whether or not the read succeeded.
		m_window.unlockWindow();
		if (g_error == 0)
		{
			try
			{
				if (g_txFreq.length != 0)
				{
					// Station reports hertz; dividing by 1,000,000 gives MHz, e.g. 851012500 shows
					// as "851.0125".
					double txFreq = g_txFreq[0].intValue();
					txFreq = txFreq / 1000000;
					String temp = new Double(txFreq).toString();
					m_transmitFrequencyLbl.setText(temp);
				}
				else
				{
					Audit.audit(1002, toString(), "Array length is 0");
					// An empty reply is treated as a failed read.
					updateInitFailureMessage();
				}
			}
			catch (Exception e)
			{
				Audit.audit(1002, toString(), "Invalid value of transmitter frequency ");
				updateInitFailureMessage();
			}
		}
		else
		{
			Audit.audit(1002, toString(), "Error on getting Transmitter Frequency");
			updateInitFailureMessage();
		}
		Audit.audit(1010, toString(), "Exit updateTxFreq()");
	}// updateTxFreq(int g_error)

	/**
	 * This method updates the launch time offset value.
	 * 
	 * @param g_error
	 *            Error code
	 */
	public void updateLto(int g_error)
	{
		Audit.audit(1009, toString(), "Enter updateLto(), " + "arguments: g_error" + g_error);

		if (g_error == 0)
		{
			// do nothing
		}
		else
		{
			Audit.audit(1002, toString(), "Error on getting Launch Time Offset");
			// Success needs no screen change here; only the failure is reported.
			m_alignment.popupError(-327693);
		}
		Audit.audit(1010, toString(), "Exit updateLto()");
	}// updateLto(int g_error)

	/**
	 * This method updates the launch time offset value.
	 * 
	 * @param g_error
	 *            Error code
	 * @param g_ltoValue
	 *            launch time offset value.
	 */
	public void updateLto(int g_error, Integer g_ltoValue)
	{
		Audit.audit(1009, toString(), "Enter updateLto(), " + "arguments: g_error" + g_error);
		System.out.println("UPDATELTO: " + g_error);
		m_window.unlockWindow();

		if (g_error == 0)
		{
			// Station value is in tenths of a microsecond, the inverse of getLto, e.g. 123 shows
			// as "12.3".
			double LTO = g_ltoValue.doubleValue();
			LTO = LTO / 10;
			m_storedLaunchTimeOffsetLbl.setText(Double.toString(LTO));
		}
		else
		{
			Audit.audit(1002, toString(), "Error on getting Launch Time Offset");
			updateInitFailureMessage();
		}
		Audit.audit(1010, toString(), "Exit updateLto()");
	}// updateLto(int g_error, Integer g_ltoValue)

	/**
	 * This method updates the store launch time offset value.
	 * 
	 * @param g_error
	 *            Error code.
	 */
	public void updateStoredLto(int g_error)
	{
		Audit.audit(1009, toString(), "Enter updateStoredLto(), " + "arguments: g_error" + g_error);

		if (g_error == 0)
		{
			// Shows the value stored, the typed text truncated to tenths as getLto sends it.
			m_storedLaunchTimeOffsetLbl.setText(Double.toString(((Integer) getLto()[0]).doubleValue() / 10));
		}
		else
		{
			Audit.audit(1002, toString(), "Error on getting Launch Time Offset");
			// A failed store leaves the stored label showing its earlier value.
			m_alignment.popupError(-327693);
		}
		Audit.audit(1010, toString(), "Exit updateStoredLto()");
	}// updateStoredLto(int g_error)

	/**
	 * This method updates the m_testPatternBtn button text with "Stop Test
	 * Pattern" when the test pattern is initiated successfully.
	 * 
	 * @param g_error
	 *            Error code.
	 */
	public void updateInitiateTestPattern(int g_error)
	{
		Audit.audit(1009, toString(), "Enter updateInitiateTestPattern(), " + "arguments: g_error" + g_error);

		if (g_error == 0)
		{
			m_testPatternBtn.setText("Stop Test Pattern");
		}
		else
		{
			Audit.audit(1002, toString(), "Error on updating test pattern");
			// On failure the button text is left as is, so the running state is unchanged.
			m_alignment.popupError(-327689);
		}
		Audit.audit(1010, toString(), "Exit updateInitiateTestPattern()");
	}// updateInitiateTestPattern(int g_error)

	/**
	 * This method updates the m_testPatternBtn button text with "Initiate
	 * Simulcast Test Pattern" when the test pattern is stopped successfully.
	 * 
	 * @param g_error
	 *            Error code.
	 */
	public void updateStopTestPattern(int g_error)
	{
		Audit.audit(1009, toString(), "Enter updateStopTestPattern(), " + "arguments: g_error" + g_error);

		if (g_error == 0)
		{
			m_testPatternBtn.setText("Initiate Simulcast Test Pattern");
		}
		else
		{
			Audit.audit(1002, toString(), "Error on updating test pattern");
			// On failure the button still offers to stop the pattern.
			m_alignment.popupError(-327689);
		}
		Audit.audit(1010, toString(), "Exit updateStopTestPattern()");
	}// updateStopTestPattern(int g_error)

	/**
	 * This method validates the given launch time offset value.
	 * 
	 * @return boolean Bolean value whether LTO is valid or not.
	 */
	public boolean validateLto(String g_lto)
	{
		boolean result = true;

		Audit.audit(1009, toString(), "Enter validateLto(), " + "arguments: g_lto = " + g_lto);
		try
		{
			// Accepts 0 to 1000 inclusive, matching the status bar hint for the text field.
			float enteredLto = (new Float(g_lto)).floatValue();
			if ((enteredLto < 0) || (enteredLto > 1000))
			{
				result = false;
			}
		}
		catch (NumberFormatException e)
		{
			result = false;
			Audit.audit(1010, toString(), "Exit validateLto()= " + result);
		}

		return result;
	}

	/**
	 * This method validates the launch time offset value in the text field by
	 * calling the validateLto() method.
	 * 
	 * @return boolean Bolean value whether LTO is valid or not.
	 */
	public boolean isLtoValid()
	{
		boolean result;
		Audit.audit(1009, toString(), "Enter isLtoValid()");
		result = validateLto(m_launchTimeOffsetTFld.getText());
		if (!result)
		{
			// The popup is shown here, so callers only need to check the returned value.
			m_alignment.popupError(-327686);
		}
		Audit.audit(1010, toString(), "Exit isLtoValid(), " + "arguments: result = " + result);
		return result;
	}// isLtoValid()

	/**
	 * This method is called to check whether the pattern needs to be stopped
	 * or not.
	 * 
	 * @return boolean Bolean value appropriate to stop the pattern.
	 */
	public boolean isPatternNeedToStop()
	{
		boolean result = false;
		Audit.audit(1009, toString(), "Enter isPatternRunning()");

		// The button text is the only record of whether the pattern is running, so this string
		// must match the one set in updateInitiateTestPattern exactly.
		if (m_testPatternBtn.getText().equalsIgnoreCase("Stop Test Pattern"))
		{
			result = true;
		}
		Audit.audit(1010, toString(), "Exit isPatternRunning(), " + "arguments: result = " + result);

		return result;
	}// isPatternNeedToStop()

	/**
	 * This method is called to check whether the Test Pattern can be
	 * initiated.
	 * 
	 * @return boolean true when the test pattern button offers to initiate
	 *         the pattern.
	 */
	public boolean isInitiateTestPattern()
	{
		boolean result = false;
		Audit.audit(1009, toString(), "Enter isInitiateTestPattern()");

		// Must match the text set by initialize() and updateStopTestPattern().
		if (m_testPatternBtn.getText().equalsIgnoreCase("Initiate Simulcast Test Pattern"))
		{
			result = true;
		}

		Audit.audit(1010, toString(), "Exit isPatternRunning(), " + "arguments: result = " + result);

		return result;
	}// isInitiateTestPattern()

	/**
	 * This method enables ALL GUI controls for this alignment.
	 */
	@Override
	public void setDefaultGuiControlState()
	{
		Audit.audit(1009, FILE, "Enter setDefaultGuiControlState");
		// Controls stay disabled while the init failure message is shown, even when enabling is
		// requested.
		if (m_isInitialized)
		{
			m_transmitFrequencyLbl.setEnabled(true);
			m_storedLaunchTimeOffsetLbl.setEnabled(true);
			m_launchTimeOffsetTFld.setEnabled(true);
			m_storedLaunchTimeOffsetBtn.setEnabled(true);
			m_testPatternBtn.setEnabled(true);
			
			m_isDefaultControlState = true;
		}
		Audit.audit(1009, FILE, "Enter setDefaultGuiControlState");
	}//setDefaultGuiControlState

	/**
	 * This method disables ALL GUI controls for this alignment.
	 */
	@Override
	public void disableGuiControl()
	{
		Audit.audit(1009, FILE, "Enter disableGuiControl");
		
		m_transmitFrequencyLbl.setEnabled(false);
		m_storedLaunchTimeOffsetLbl.setEnabled(false);
		m_launchTimeOffsetTFld.setEnabled(false);
		m_storedLaunchTimeOffsetBtn.setEnabled(false);
		m_testPatternBtn.setEnabled(false);

		// Cleared so initParams keeps the controls disabled until setDefaultGuiControlState is
		// called again.
		m_isDefaultControlState = false;
		Audit.audit(1009, FILE, "Enter disableGuiControl");
	}//disableGuiControl

	/**
	 * Returns true when alignment is in progress.
	 * @return true when alignment is in progress
	 *         false otherwise.
	 */
	@Override
	public boolean isAlignmentInProgress()
	{
		// Always false, as this screen keeps no alignment running between calls.
		return false;
	}//isAlignmentInProgress

	@Override
	public void shutDownAlignment()
	{
	}// shutDownAlignment()

	@Override
	public int isShutdownCompleted()
	{
		return 0;
	}//isShutdownCompleted()

	@Override
	public void initParams()
	{
		// Stays locked until updateTxFreq or updateLto(int, Integer) reports back.
		m_window.lockWindow();
		// Runs before the control state is applied so m_isInitialized is true again and
		// setDefaultGuiControlState can enable the controls.
		initialize();
		if(m_isDefaultControlState)
		{
			setDefaultGuiControlState();
		}
		else
		{
			disableGuiControl();
		}
		// Starts the reads through whatever listens on m_initBtn; the replies come back through
		// the update methods.
		m_initBtn.doClick();
	}//initParams()

	private void updateInitFailureMessage() 
	{
		// Both checks keep a second failure from adding another message while one is already
		// shown.
		if(m_isInitialized && !m_initFailurePanel.isAncestorOf(m_initFailureTextArea))
		{
    		m_isInitialized = false;
    		// disableGuiControl clears m_isDefaultControlState; it is restored so a later
    		// initParams re-enables the controls once the values can be read.
    		boolean savedControlState = m_isDefaultControlState;
    		disableGuiControl();
    		m_isDefaultControlState = savedControlState;
    		
    		m_initFailureTextArea = new JTextArea();
    		m_initFailureTextArea.setEditable(false);
    		m_initFailureTextArea.setEnabled(false);
    		m_initFailureTextArea.setText("Unable to Get Initialization Values\nPerforming This Alignment Will Not Be Permitted");
    		m_initFailureTextArea.setFont(new Font("Arial", Font.BOLD, 12));
    		m_initFailureTextArea.setBackground(this.getBackground());
    		m_initFailureTextArea.setDisabledTextColor(new Color(128,0,64));
    		System.out.println("ADDING INITFAILURETEXT");
    		m_initFailurePanel.add(m_initFailureTextArea);
		}
	}
}//class QuantarAstroSimulcastAlignment
