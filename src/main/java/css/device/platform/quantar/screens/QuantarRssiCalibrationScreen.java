package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 ** This class implements the gui screen for the RSSI alignment. 
 ** 
 **/
public class QuantarRssiCalibrationScreen extends JPanel implements  CssConstants,CssErrorCodes,ActionListener,DeviceErrorCodes,QuantarAlignable
{
	/**
	 * Constant FILE.
	 */
	private static final String FILE = "QuantarRssiCalibrationScreen";
	
	/**
	 * Constant c_unmodulatedRFString.
	 */
	private final String c_unmodulatedRFString = "Unmodulated RF Signal Input (dBm):";
	
	/**
	 * Constant c_rxFreqString.
	 */
	private final String c_rxFreqString = "Receive Frequency (MHz):";
	
	/**
	 * Constant c_rssiCalibrationString.
	 */
	private final String c_rssiCalibrationString = "Start RSSI Calibration";
	
	/**
	 * Constant UNMODULATED_RF_VALUE_DEFAULT.
	 */
	private final String UNMODULATED_RF_VALUE_DEFAULT = "-90";
	
	/**
	 * Constant RX_FREQ_VALUE_DEFAULT.
	 */
	private final String RX_FREQ_VALUE_DEFAULT  =" ";
	
	/**
	 * Constant MIN_RSSI_VALUE.
	 */
	private final int MIN_RSSI_VALUE = -105;
	
	/**
	 * Constant MAX_RSSI_VALUE.
	 */
	private final int MAX_RSSI_VALUE = -50;
	
	/**
	 * Attribute      c_unmodulatedRFLbl.
	 */
	private JLabel c_unmodulatedRFLbl;  
	
	/**
	 * Attribute      m_unmodulatedRFValueTFld.
	 */
	private JTextField m_unmodulatedRFValueTFld; 
	
	/**
	 * Attribute      c_rxFreqLbl.
	 */
	private JLabel c_rxFreqLbl ;
	
	/**
	 * Attribute      m_rxFreqValueLbl.
	 */
	private JLabel m_rxFreqValueLbl; 
	
	/**
	 * Attribute      m_rssiCalibrationBtn.
	 */
	public JButton m_rssiCalibrationBtn;
	
	/**
	 * Attribute      m_initBtn.
	 */
	public JButton m_initBtn;
	
	/**
	 * Attribute      m_rssiBtnPanel.
	 */
	private JPanel m_rssiBtnPanel;
	
	/**
	 * Attribute      m_window.
	 */
	private UIInternalFrame m_window;

	/**
	 * Attribute      fldFocusListener.
	 */
	public TFldFocusListener fldFocusListener;
	
	/**
	 * Attribute      m_alignmentInProgressFlag.
	 */
	private boolean m_alignmentInProgressFlag = false;
	
	/**
	 * Attribute      isShutDown.
	 */
	private boolean isShutDown = false;
	
	/**
	 * Attribute      m_initFailureTextArea.
	 */
	private JTextArea m_initFailureTextArea;
	
	/**
	 * Attribute      m_tabParent.
	 */
	private JComponent m_tabParent = null;
	
	/**
	 * Attribute      m_isInitialized.
	 */
	private boolean m_isInitialized=true;
	
	/**
	 * Attribute      m_isDefaultControlState.
	 */
	private boolean m_isDefaultControlState=false;
	
	/**
	 * Attribute      m_screenHandle.
	 */
	private QuantarAlignmentScreen m_screenHandle = null;

	/**
	 * Creates the RSSI calibration screen.
	 *
	 * @param g_screenHandle QuantarAlignmentScreen
	 */
	public QuantarRssiCalibrationScreen(QuantarAlignmentScreen g_screenHandle)
	{
		// Only the parent handle is stored here. buildScreen must run before any other method,
		// because every component is created there.
		Audit.audit(1009,FILE,"Enter QuantarRssiCalibrationScreen");
	    m_screenHandle = g_screenHandle;
		Audit.audit(1010,FILE,"Exit QuantarRssiCalibrationScreen");
	}

	/**
	 * Builds the screen components.
	 *
	 * @param g_window UIInternalFrame
	 * @param g_statusBarListener StatusBarListener
	 * @param g_tabParent JComponent
	 */
	public void buildScreen(UIInternalFrame g_window, StatusBarListener g_statusBarListener, JComponent g_tabParent)
	{
		Audit.audit(1009,FILE,"Enter buildScreen g_statusBarListener "+g_statusBarListener );

		m_window = g_window;
		m_tabParent = g_tabParent;

		setLayout(new GridBagLayout());

		c_unmodulatedRFLbl = new JLabel(c_unmodulatedRFString);
		c_unmodulatedRFLbl.setToolTipText("Point At Which RSSI Calibration Alignment Will Be Performed");
	
		// The labels sit in column 0 and the values in column 1, on rows 1 to 3. Row 0 is left
		// free for the init failure text area.
		GridBagAdder.add(this, c_unmodulatedRFLbl, 0, 1,0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 3, 5, 10, 0);
	
		m_unmodulatedRFValueTFld = new JTextField();	
		
		fldFocusListener = new  TFldFocusListener();
	
		m_unmodulatedRFValueTFld.addActionListener(this);
		m_unmodulatedRFValueTFld.setRequestFocusEnabled(true);
		m_unmodulatedRFValueTFld.setNextFocusableComponent(m_rssiCalibrationBtn);
		m_unmodulatedRFValueTFld.addFocusListener(fldFocusListener);			
		

		GridBagAdder.add(this, m_unmodulatedRFValueTFld, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, 0, 10, 5, 0, 0);
				
		c_rxFreqLbl = new JLabel(c_rxFreqString);
		c_rxFreqLbl.setToolTipText("Current Receive Frequency Of The Station");
		GridBagAdder.add(this, c_rxFreqLbl, 0, 2,0.0, 0.0, 1, 1, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,5,3, 5, 10, 0);
		
		
		m_rxFreqValueLbl = new JLabel();
	
		GridBagAdder.add(this,m_rxFreqValueLbl, 1, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,  5, 10, 5, 0, 0);
					
		m_rssiBtnPanel = new JPanel();
		m_rssiBtnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		m_rssiCalibrationBtn = new JButton();
		m_rssiCalibrationBtn.setText(c_rssiCalibrationString);
		m_rssiCalibrationBtn.setToolTipText("Perform RSSI Calibration");
		m_rssiBtnPanel.add(m_rssiCalibrationBtn);
		
		// The button panel spans both columns (width 2) on row 3, below the two label/value rows.
		GridBagAdder.add(this, m_rssiBtnPanel,0,3, 0.0, 0.0, 1, 2, GridBagConstraints.SOUTH, GridBagConstraints.NONE,  20,0,0,0,0);

		// initialize() writes into the text field and the frequency label, so it must run after
		// both are created.
		initialize();
		
		// This hint repeats the range checked in isRFSignalInputValid, -105 to -50 dBm inclusive.
		// Keep the two in step.
		g_statusBarListener.registerComponent(m_unmodulatedRFValueTFld, "Enter a Value in the Range -105 dBm to -50 dBm");
		g_statusBarListener.registerComponent(m_rssiCalibrationBtn, "Click to Perform RSSI Calibration");
		// m_initBtn is created only here, so initParams can click it only after buildScreen.
		m_initBtn=new JButton();
		Audit.audit(1009,FILE,"Exit buildScreen");
	}

	/**
	 * Resets the fields to their default values.
	 */
	public void initialize()
	{
		Audit.audit(1009,FILE,"Enter initialize");
		m_unmodulatedRFValueTFld.setText(UNMODULATED_RF_VALUE_DEFAULT);
		m_rxFreqValueLbl.setText(RX_FREQ_VALUE_DEFAULT);	
		if(!m_isInitialized)
		{
			m_isInitialized = true;
			// This is reached only after updateInitFailureMessage set the flag false, so the text
			// area exists and is in this panel.
			remove(m_initFailureTextArea);
		}		
		// Clears any earlier shutdown request, so results of a new calibration are reported again.
		isShutDown=false;
		Audit.audit(1010,FILE,"Exit initialize");
	}

	/**
	 * Enables the controls if the screen was initialized.
	 *
	 * @see css.device.platform.quantar.screens.QuantarAlignable#setDefaultGuiControlState()
	 */
	public void setDefaultGuiControlState()
	{
		Audit.audit(1009,FILE,"Enter setDefaultGuiControlState");
		// While the init failure message is shown, m_isInitialized is false and the controls stay
		// disabled.
		if(m_isInitialized)
		{
			m_unmodulatedRFValueTFld.setEnabled(true);
			m_rssiCalibrationBtn.setEnabled(true);
			m_isDefaultControlState=true;
		}		
		Audit.audit(1009,FILE,"Enter setDefaultGuiControlState");
	}

	/**
	 * Disables the controls.
	 *
	 * @see css.device.platform.quantar.screens.QuantarAlignable#disableGuiControl()
	 */
	public void disableGuiControl()
	{
		Audit.audit(1009,FILE,"Enter disableGuiControl");
		m_unmodulatedRFValueTFld.setEnabled(false);
		m_rssiCalibrationBtn.setEnabled(false);
		m_isDefaultControlState=false;
		Audit.audit(1009,FILE,"Enter disableGuiControl");
	}

	/**
	 * Tells whether a calibration is running.
	 *
	 * @return boolean
	 * @see css.device.platform.quantar.screens.QuantarAlignable#isAlignmentInProgress()
	 */
	public boolean isAlignmentInProgress()
	{ 
		return m_alignmentInProgressFlag;
	}

	/**
	 * Marks the alignment as shut down.
	 *
	 * @see css.device.platform.quantar.screens.QuantarAlignable#shutDownAlignment()
	 */
	public void shutDownAlignment()
	{
		isShutDown = true;
	}

	/**
	 * Returns the shutdown status.
	 *
	 * @return int
	 * @see css.device.platform.quantar.screens.QuantarAlignable#isShutdownCompleted()
	 */
	public int isShutdownCompleted()
	{
		  return 0;
	}

	/**
	 * Resets the screen and requests the initialization values.
	 *
	 * @see css.device.platform.quantar.screens.QuantarAlignable#initParams()
	 */
	public void initParams()
	{
		//disable QantarServiceWindow
		m_window.lockWindow();
		// initialize() sets m_isInitialized back to true first, so setDefaultGuiControlState can
		// enable the controls again.
		initialize();
		if(m_isDefaultControlState)
			setDefaultGuiControlState();
		else
			disableGuiControl();
		  // doClick fires whatever listeners are attached to the public m_initBtn. This class
		  // attaches none itself.
		  m_initBtn.doClick();
	}

	/**
	 * Shows the initialization failure message and disables the controls.
	 */
	private void updateInitFailureMessage ( )
	{
		if( m_isInitialized )
		{
			// Guards against adding a second failure text area when several failures arrive.
			if(!this.isAncestorOf(m_initFailureTextArea))
			{
				// Clearing the flag makes setDefaultGuiControlState a no-op until initialize()
				// removes the message.
				m_isInitialized=false;
				// disableGuiControl clears m_isDefaultControlState, so it is saved and restored
				// here. The next initParams can then re-enable the controls.
				boolean defaultControlState = m_isDefaultControlState;
				disableGuiControl();
				m_isDefaultControlState = defaultControlState;		
				m_initFailureTextArea = new JTextArea();		
				m_initFailureTextArea.setEditable( false );
				m_initFailureTextArea.setEnabled( false );			
				m_initFailureTextArea.setText("Unable to Get Initialization Values\nPerforming This Alignment Will Not Be Permitted");			
				m_initFailureTextArea.setFont( new Font("Arial",Font.BOLD,12) );
				m_initFailureTextArea.setBackground(this.getBackground());
				m_initFailureTextArea.setDisabledTextColor(new Color(0x80,0x00,0x40) );
				// Row 0 spans both columns, above the label and value rows.
				GridBagAdder.add(this, m_initFailureTextArea, 0, 0,0.0, 0.0, 1, 2, GridBagConstraints.WEST,GridBagConstraints.NONE,10,3,1,3,0 );						
			}
		}
	}
	/**
	 * Shows the receive frequency, given in Hz, as MHz.
	 *
	 * @param g_error int
	 * @param g_rxFreq Integer[]
	 */

	public void updateRxFreq(int g_error,Integer [] g_rxFreq)
	{
		Audit.audit(1009,FILE,"Enter updateRxFreq g_error "+g_error +"g_rxFreq"+g_rxFreq);
		//enable TA window
		m_window.unlockWindow();

		if(g_error == 0 )
		{
			try
			{
				if(g_rxFreq!= null)
				{
					// The value arrives in Hz and is divided as a double, e.g. 851012500 becomes
					// 851.0125.
					double _rxFreqConverted=( (double) g_rxFreq[0].intValue() )/(1000*1000);
					String _value =  new Double(_rxFreqConverted).toString();
					m_rxFreqValueLbl.setText(_value);
				}
				else
				{
					Audit.audit(1002,FILE,"Rx freq value is null.");
					m_rxFreqValueLbl.setText("Error!");
					updateInitFailureMessage ();
				}
			} 
			catch (Exception _e)
			{
				Audit.audit(1002,FILE,"Rx freq value is invalid.");
				m_rxFreqValueLbl.setText("Error!");
				updateInitFailureMessage ();
			}
		}
		else
		{
			Audit.audit(1002,FILE,"Unable to get rx freq.");
			m_rxFreqValueLbl.setText("Error!");
			updateInitFailureMessage ();
		}
		// Focus goes to the tab parent on both the success and the failure path.
		m_tabParent.grabFocus();
		Audit.audit(1010,FILE,"Exit updateRxFreq");
	}
	/**
	 * Checks that the RF signal input is a number between -105 and -50.
	 *
	 * @return boolean
	 */
	public boolean isRFSignalInputValid()
	{
		boolean _isRFSignalInputValid = true;
		Audit.audit(1009,FILE,"Enter isRFSignalInputValid");
		Integer _rfSignalInputTfldValue;
		try
		{
			// Empty text, spaces or decimals such as "-90.5" throw here and are reported as
			// incorrect input.
			_rfSignalInputTfldValue = new Integer(m_unmodulatedRFValueTFld.getText());
		}
		catch (Exception e)						
		{
			Audit.audit(1002,FILE,"Unexpected chars in isRFSignalInputValid()"+e);
			m_screenHandle.popupError("incorrect_number_input");
			return false;
		}

		// Both ends are accepted: -105 and -50 pass, -49 and -106 fail.
		if(_rfSignalInputTfldValue.intValue() > MAX_RSSI_VALUE || _rfSignalInputTfldValue.intValue() < MIN_RSSI_VALUE )
		{
			_isRFSignalInputValid=false;
			m_screenHandle.popupError("number_out_of_range");
		}										
		Audit.audit(1010,FILE,"Exit isRFSignalInputValid");
		return (_isRFSignalInputValid);
	}
	/**
	 * Validates the input when the text field fires an action.
	 *
	 * @param g_ev ActionEvent
	 */

	public void actionPerformed(ActionEvent g_ev)
	{
		Audit.audit( 1009, FILE, "Enter actionPerformed " + g_ev);
		if(g_ev.getSource() == m_unmodulatedRFValueTFld)
		{
			// The result is not used; only the error popup shown by the check matters here.
			isRFSignalInputValid();
		}
		Audit.audit(1010, FILE, "Exit actionPerformed");
	}
	/**
	 * Starts the calibration and returns the negated RF signal input.
	 */

	public Object[] rssiCalibrate()
	{
		Object[] _rssiRFValue = new Object[1];
		Integer _power=null;
		Audit.audit(1009,FILE,"Enter rssiCalibrate");
		m_window.lockWindow();
			// This expects the text to be an integer, as checked by isRFSignalInputValid. The sign
			// is flipped, so the default -90 is returned as 90.
			_power = new Integer(Integer.parseInt (m_unmodulatedRFValueTFld.getText())*(-1));
			_rssiRFValue[0]= _power;
			m_alignmentInProgressFlag = true;
		m_rssiCalibrationBtn.setEnabled(false);
		Audit.audit(1010,FILE,"Exit rssiCalibrate, "+_rssiRFValue[0]);
		return (_rssiRFValue);
	}
	/**
	 * Reports the result of the calibration.
	 *
	 * @param g_error int
	 */

	public void updateSetRssiCalibration( int g_error )
	{
		Audit.audit(1009,FILE,"Enter updateSetRssiCalibration g_error"+g_error  );
		// Balances the lockWindow call in rssiCalibrate.
		m_window.unlockWindow();
		// No popup is shown if a shutdown was requested or the window is hidden. The calibration
		// state is still reset below.
		if( !isShutDown && m_window.isVisible() )
		{
			if(g_error==0)				
				m_screenHandle.popupInfo("calibration_process_is_complete");			
			else
				m_screenHandle.popupError("unable_to_perform_calibration");
		}
		isShutDown=false;
	m_alignmentInProgressFlag = false;
	m_rssiCalibrationBtn.setEnabled(true);
	Audit.audit(1010,FILE,"Exit updateSetRssiCalibration");
	}

	/**
	 * Passes an error to the handler of the failed method.
	 *
	 * @param g_error int
	 * @param g_methodName String
	 */
	public void handleError ( int g_error, String g_methodName )
	{
		Audit.audit(1009,FILE,"Enter handleError "+g_error + "g_methodName "+g_methodName );
		// Method names match case-insensitively. A getRxFreq failure passes null, so updateRxFreq
		// always shows "Error!" and the failure message. Other names are only audited.
		if( g_methodName.equalsIgnoreCase("getRxFreq") )
			updateRxFreq ( g_error, null );
		else if( g_methodName.equalsIgnoreCase("isRssiCalibrationSuccessful") )
			updateSetRssiCalibration( g_error );
		Audit.audit(1010,FILE,"Exit handleError");
	}

	/**
	 * Class TFldFocusListener.
	 */
	class TFldFocusListener extends FocusAdapter implements ActionListener
	{
	
		public void focusLost(FocusEvent ev)
		{					
			Audit.audit( 1009, FILE, "Enter focusLost " + ev);
			// Temporary focus loss, such as switching windows, skips validation. Only a real move
			// to another component is checked.
			if(!ev.isTemporary())
			{
				// Don't allow the focus to go to another 
				// component if the number in the edit fields is 
				// not valid.	
				if( ev.getSource() == m_unmodulatedRFValueTFld  )
				{	
					if( !isRFSignalInputValid( ) )
					{
						// Pulls focus back to the field, so the user cannot leave it until the
						// value is valid.
						m_unmodulatedRFValueTFld.requestFocus();	
					}
				}				
			}			
			Audit.audit(1010, FILE, "Exit focusLost");
		}
		public void actionPerformed(ActionEvent ev)
		{
		}		
	}
		
}
