package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.quantar.tables.QuantarTranslationInfoRules;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Quantar UHSO Metering panel
 */

public class QuantarUhsoPanel extends JPanel 
		implements QuantarTranslationInfoRules, DeviceConstants, DeviceErrorCodes, CssConstants, QuantarMeteringIntf
{	
	//CHECKSTYLE:OFF Ignore JavaDoc comment for private static final String
	private static final String FILE = "QuantarUhsoPanel";

	private ErrorPopup m_errorPopup = null;
	private UIInternalFrame m_window = null;
	private JTable m_table = null;

	
	public JButton m_startBtn = null;
	public JButton m_stopBtn = null;

	public final String[] m_fields =
	{
		"14.2 Volt Supply In",
		"10 Volt Regulator",
		"5 Volt Supply In ",
		"8 Volt OSC Reference ",
		"OSC Steering Line",
		"OSC Frequency",
		"Vtemp RT200",
		"5 MHz Reference"
	};
	
	public final String[] m_columnNames =
	{
		"Item",
		"Meter Value"
	};

	String[] m_current =
	{
		"Unknown",
		"Unknown",
		"Unknown",
		"Unknown",
		"Unknown",
		"Unknown",
		"Unknown",
		"Unknown"
	};
	
	/**
	 * The rows hold the String objects in m_current at construction time; Strings are immutable,
	 * so later assignments to m_current never reach m_data, and every update must also call
	 * setValueAt. Row i of m_fields, m_current and m_data is the same item, and the row numbers 0
	 * to 7 used below depend on this order.
	 */
	public final Object[][] m_data =
	{
		{m_fields[0], m_current[0]},
	  {m_fields[1], m_current[1]},
	  {m_fields[2], m_current[2]},
	  {m_fields[3], m_current[3]},
	  {m_fields[4], m_current[4]},
	  {m_fields[5], m_current[5]},
	  {m_fields[6], m_current[6]},
	  {m_fields[7], m_current[7]}
  };
  
  
	//CHECKSTYLE:ON
	
  /**
   * Class constructor
   */
  public QuantarUhsoPanel()
  {
		Audit.audit(1009, FILE, "Enter QuantarHsoUshoPanel Constructor");
		m_errorPopup = new ErrorPopup();
		// The table and buttons exist from construction, so initialize and the metering actions do
		// not depend on buildScreen having created them.
		m_table = new JTable();
		m_startBtn = new JButton();
		m_stopBtn = new JButton();
    	Audit.audit(1010, FILE, "Exit QuantarHsoUshoPanel Constructor");
	}
	
  /**
   * Builds the screen.
   * @param window The window.
   * @param statusListener A status bar listener.
   */
	public void buildScreen(Object window, StatusBarListener statusListener)
	{
		Audit.audit(1009, FILE, "Enter buildScreen");
		// Every method that touches m_window needs this to have run first, or it throws
		// NullPointerException. A window that is not a UIInternalFrame throws ClassCastException
		// here.
		m_window = (UIInternalFrame)window;
		
		setLayout (new GridBagLayout ());

		QuantarMeteringTableModel model = new QuantarMeteringTableModel ();
		model.setDataVector (m_data, m_columnNames);
	
		m_table.setModel (model);
		m_table.setShowHorizontalLines (true);
		m_table.setShowVerticalLines (true);	

		JTableHeader tableHeader = m_table.getTableHeader ();
		// Column 1 is passed to JTable.setValueAt as a view index. Keeping the columns from being
		// reordered keeps it pointing at "Meter Value" rather than "Item".
		tableHeader.setReorderingAllowed (false);
		tableHeader.setEnabled (false);

		JScrollPane scrollPane = new JScrollPane (m_table);
		scrollPane.setPreferredSize (new Dimension (100, 250));

		GridBagConstraints gridBagConstraints = new GridBagConstraints ();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		// Together with weights of 1.0, this lets the scroll pane grow past its 100 by 250
		// preferred size to fill the panel.
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(10, 5, 10, 5);
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;

		add (scrollPane, gridBagConstraints);
		Audit.audit(1010, FILE, "Exit buildScreen");
  }
  
  /**
   * Initializes panel values
   */
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize");
		
		for(int ii = 0; ii < m_current.length; ii++)
		{
			m_current[ii] = "Unknown";
			m_table.setValueAt(m_current[ii], ii, 1);
		}
		Audit.audit(1010, FILE, "Exit initialize");
	}
	
  /**
   * Interface action button
   */
	public void stopMetering()
	{
		// doClick runs whatever action listeners are registered on the button at the time of the
		// call.
		m_stopBtn.doClick();
	}
	
  /**
   * Interface action button
   */
	public void startMetering()
	{
		// Locks before clicking. handleStartUhsoMetering unlocks again when the response arrives.
		m_window.lockWindow();
		m_startBtn.doClick();
	}
	
  /**
   * Interface action button
   */
	public void setServiceMode(){}
				
  /**
   * Interface action button
   */
	public void setNormalMode(){}
		
		
  /**
   * Retrieves data update table fields if necessary.
   * @param ro The data updater object.
   * @return Whether a table field was updated.
   */
	public boolean realTimeUpdate(RealTimeDataObject ro)
	{
		Audit.audit(1009, FILE, "Enter realTimeUpdate.");
		boolean ret=false;
		// Names that match no branch are skipped without any update. Only NotFoundException is
		// caught per entry, so any other exception ends the whole loop.
		for(int ii = 0 ; ii < ro.getSize() ; ii++)
		{
			try
			{
				String name = ro.getName(ii);
				byte[] value = (byte []) ro.getValue(ii);
				String stringValue = convertValue (value);
						
				if(name.equals ("142VoltSupplyIn"))
				{
					m_current[0] = stringValue;
					m_table.setValueAt(m_current[0], 0, 1);	
					ret = true;
				}
				else if(name.equals ("10VoltRegulator"))
				{
					m_current[1] = stringValue;
					m_table.setValueAt(m_current[1], 1, 1);	
					ret = true;
				}
				else if(name.equals ("5VSupplyIn"))
				{
					m_current[2] = stringValue;
					m_table.setValueAt(m_current[2], 2, 1);	
					ret = true;
				}
				else if(name.equals ("8VOSCReference"))
				{
					m_current[3] = stringValue;
					m_table.setValueAt(m_current[3], 3, 1);
					ret = true;
				}
				else if(name.equals ("OSCSteeringLine"))
				{
					m_current[4] = stringValue;
					m_table.setValueAt(m_current[4], 4, 1);	
					ret = true;
				}
				else if(name.equals ("OSCFrequency"))
				{
					m_current[5] = stringValue;
					m_table.setValueAt(m_current[5], 5, 1);	
					ret = true;
				}
				else if(name.equals ("VtempRT200"))
				{
					m_current[6] = stringValue;
					m_table.setValueAt(m_current[6], 6, 1);
					ret = true;
				}
				else if(name.equals ("5MHzReference"))
				{
					try
					{
						// The raw value is 0 or 1, not tenths like the other rows.
						update5MRef(Convert.toInteger(value));
					}
					catch(Exception ee)
					{
						Audit.audit(1001, FILE, 
							"realTimeUpdate: Received unexpected value for 5MHzReference");
					}
					// Reports an update even when the value is neither 0 nor 1 and the row is left
					// unchanged.
					ret = true;			
				}
			}
				catch(NotFoundException ex)
				{
					Audit.audit(1001, FILE, "realTimeUpdate: Received unexpected field name which is not in the table");
				}
			}
			Audit.audit(1010, FILE, "Exit realTimeUpdate: status = " + ret);
			return ret;
  }
  /**
	 * Converts a two-byte big-endian value to a string in tenths.
	 * @param in The value to convert.
	 */
	private String convertValue (byte[] in)
	{
		int i1 = in[0];
		int i2 = in[1];
		// Masking undoes sign extension from byte to int. Without it, 0x80 and above would become
		// negative and corrupt the shifted value.
		i1 = i1 & 0x000000FF;
		i2 = i2 & 0x000000FF;
		int ret = (i1 << 8) | i2;
		return String.valueOf(ret / 10.0);
	}
	
  /**
   * Displays a popup window with a message indicating an error condition. 
   * @param errorCode Error code descriptor.
   */
  private void popupError(int errorCode)
  {
  	// The error is shown only while the window is visible. Otherwise the failure is recorded only
  	// through the audit call made by the caller.
  	if (m_window.isVisible()) 
  		m_errorPopup.display(errorCode);
  }
  
	/**
	*<p>Handles the setting of values for the UHSO response message fields.
	*<P>If an error response was received, a pop-up 
	*window is displayed. 
 	*@param errorcode	An error condition if not zero.
	*
	*@param	 ......	The UHSO metering data, updated from the device

	*/
	public void handleStartUhsoMetering(int errorcode, 
		Integer g_msgField142VSupplyIn,
		Integer g_msgField142VSupplyInAux1,
		Integer g_msgField142VSupplyInAux2,
		Integer g_msgField10VRegulator,
		Integer g_msgField10VRegulatorAux1,
		Integer g_msgField10VRegulatorAux2,
		Integer g_msgField5VSupplyIn,
		Integer g_msgField5VSupplyInAux1,
		Integer g_msgField5VSupplyInAux2,
		Integer g_msgField8VOSCReference,
		Integer g_msgField8VOSCReferenceAux1,
		Integer g_msgField8VOSCReferenceAux2,
		Integer g_msgFieldOSCSteeringLine,
		Integer g_msgFieldOSCSteeringLineAux1,
		Integer g_msgFieldOSCSteeringLineAux2,
		Integer g_msgFieldOSCFrequency,
		Integer g_msgFieldOSCFrequencyAux1,
		Integer g_msgFieldOSCFrequencyAux2,
		Integer g_msgFieldVtemp,
		Integer g_msgFieldVtempAux1,
		Integer g_msgFieldVtempAux2,
		Integer g_msgField5MHzReference)
	{		
		Audit.audit(1009, FILE, "Enter handleStartPowerSupplyMetering Error:" + errorcode);
		// Unlocks before the error check so that both paths release the lock taken in
		// startMetering.
		m_window.unlockWindow();
		if (errorcode != 0)
		{
			// On any nonzero error code, every row is reset to "Unknown" so that stale readings
			// are not shown next to the error.
			for(int ii = 0; ii < m_current.length; ii++)
			{
				m_current[ii] = "Unknown";
				m_table.setValueAt(m_current[ii], ii, 1);	
			}
			popupError(-610331);
			Audit.audit(1002, FILE, "Tx Power Metering Command Error");
		}
		else
		{
			update142VSupplyIn(g_msgField142VSupplyIn);
			update10VRegulator(g_msgField10VRegulator);
			update5VSupplyIn(g_msgField5VSupplyIn);
			update8VOSCRef(g_msgField8VOSCReference);
			updateOSCStee(g_msgFieldOSCSteeringLine);
			updateOSCFreq(g_msgFieldOSCFrequency);
			updateVTemp(g_msgFieldVtemp);
			update5MRef(g_msgField5MHzReference);
		}	
		Audit.audit(1010, FILE, "Exit handleStartPowerSupplyMetering");
	}
	
  /**
   * Handles updating field screen
   * @param field142Vsup_in Field value
   */
	public void update142VSupplyIn(Integer field142Vsup_in)
	{
		Audit.audit(1009, FILE, "Enter method update142VSupplyIn() Supp142In = " + field142Vsup_in);
		// The field carries tenths, so 142 is shown as "14.2". A null argument throws
		// NullPointerException. The same scaling applies in the update methods below.
		float Supply142In = ((float)field142Vsup_in.intValue()/10);
		m_current[0] = (new Float(Supply142In)).toString();
		m_table.setValueAt(m_current[0], 0, 1);	
		Audit.audit(1010, FILE, "Exit method update142VSupplyIn() ");
	}
	
  /**
   * Handles updating field screen
   * @param field10Vregu Field value
   */
	public void update10VRegulator(Integer field10Vregu)
	{
		Audit.audit(1009, FILE, "Enter method update10VRegulator() Regu10V = " + field10Vregu);
		float Regulator10V = ((float)field10Vregu.intValue()/10);
		m_current[1] = (new Float(Regulator10V)).toString();
		m_table.setValueAt(m_current[1], 1, 1);
		Audit.audit(1010, FILE, "Exit method update10VRegulator() ");
	}

  /**
   * Handles updating field screen
   * @param field5VSup_in Field value
   */
	public void update5VSupplyIn(Integer field5VSup_in)
	{
		Audit.audit(1009, FILE, "Enter method update5VSupplyIn() Supp5In = " + field5VSup_in);
		float Supply5In = ((float)field5VSup_in.intValue()/10);
		m_current[2] = (new Float(Supply5In)).toString();
		m_table.setValueAt(m_current[2], 2, 1);		
		Audit.audit(1010, FILE, "Exit method update5VSupplyIn() ");
	}

  /**
   * Handles updating field screen
   * @param field8VRef Field value
   */
	public void update8VOSCRef(Integer field8VRef)
	{
		Audit.audit(1009, FILE, "Enter method update8VOSCRef() OSCRef = " + field8VRef);
		float OSCRef = ((float)field8VRef.intValue()/10);
		m_current[3] = (new Float(OSCRef)).toString();
		m_table.setValueAt(m_current[3], 3, 1);
		Audit.audit(1010, FILE, "Exit method update8VOSCRef() ");
	}

  /**
   * Handles updating data field screen.
   * @param fieldOSCSte OSC Steering Line data message field.
   */
	public void updateOSCStee(Integer fieldOSCSte)
	{
		Audit.audit(1009, FILE, "Enter method updateOSCStee() OSCStee = " + fieldOSCSte);
		float OSCStee = ((float)fieldOSCSte.intValue()/10);
		m_current[4] = (new Float(OSCStee)).toString();
		m_table.setValueAt(m_current[4], 4, 1);
		Audit.audit(1010, FILE, "Exit method updateOSCStee() ");
	}

  /**
   * Handles updating field screen
   * @param fieldOSCFreq Field value
   */
	public void updateOSCFreq(Integer fieldOSCFreq)
	{
		Audit.audit(1009, FILE, "Enter method updateOSCFreq() OSCFreq = " + fieldOSCFreq);
		float OSCFreq = ((float)fieldOSCFreq.intValue()/10);
		m_current[5] = (new Float(OSCFreq)).toString();
		m_table.setValueAt(m_current[5], 5, 1);
		Audit.audit(1010, FILE, "Exit method updateOSCFreq() ");
	}

  /**
   * Handles updating field screen
   * @param fieldVtemp Field value
   */
	public void updateVTemp(Integer fieldVtemp)
	{
		Audit.audit(1009, FILE, "Enter method updateVTemp() VtempRT = " + fieldVtemp);
		float Vtemp = ((float)fieldVtemp.intValue()/10);
		m_current[6] = (new Float(Vtemp)).toString();
		m_table.setValueAt(m_current[6], 6, 1);
		Audit.audit(1010, FILE, "Exit method updateVTemp() ");
	}

  /**
   * Handles updating field screen
   * @param field5MRef Field value (0 inactive, 1 active)
   */
	public void update5MRef(int field5MRef)
	{
		Audit.audit(1009, FILE, "Enter method update5MRef() Ref5MHz = " + field5MRef);
		// Values other than 0 and 1 leave row 7 showing its previous text.
		switch(field5MRef)
		{
		case 0:
				m_current[7] = "INACTIVE";
				m_table.setValueAt(m_current[7], 7, 1);
				break;
		case 1:
				m_current[7] = "ACTIVE";
				m_table.setValueAt(m_current[7], 7, 1);
				break;
		default: 
				break;
		}
		Audit.audit(1010, FILE, "Exit method update5MRef() ");
	}

}
