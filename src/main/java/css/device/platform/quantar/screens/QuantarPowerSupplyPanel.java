/*
 * Shows six power-supply and temperature readings in a two-column table and keeps them current
 * from two sources: live name/value entries in a RealTimeDataObject, and the reply to a
 * start-metering command, which carries the readings as Integers in tenths. buildScreen must run
 * first, because it stores the frame used for locking and popups and installs the model whose rows
 * every later setValueAt writes into. Row index is the shared contract: m_fields, m_current, the
 * realTimeUpdate branches and the update methods all use the same index 0–5 for each reading.
 * startMetering locks the frame and handleStartPowerSupplyMetering unlocks it whatever the result,
 * so the two calls form a pair.
 */
package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;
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

/////////////////////////////////////////////////////////////
/** This class defines the panel for Power Supply metering 
  * 
  */
public class QuantarPowerSupplyPanel extends JPanel 
								implements QuantarTranslationInfoRules,
								DeviceConstants,DeviceErrorCodes,
                                CssConstants,QuantarMeteringIntf
{
    /**
     * Tag passed to every Audit call so entries can be traced back to this panel.
     */
    private static final String FILE = "QuantarPowerSupplyPanel";
	/**
	 * Public so other code can attach the listeners that startMetering and stopMetering fire
	 * through doClick; buildScreen never adds these buttons to the panel, so they have no
	 * on-screen presence here.
	 */
	public JButton 		m_startBtn 					= null;
	public JButton 		m_stopBtn  					= null;
    /**
     * Created once per panel and reused for every error that popupError shows.
     */
    private ErrorPopup  m_errorPopup         = new ErrorPopup();
	/**
	 * Created empty in the constructor; it has rows only after buildScreen sets a model built from
	 * m_data, so initialize and the update methods would index missing rows if called earlier.
	 */
	private JTable	m_table 									= null;
	/**
	 * Null until buildScreen casts its frame argument; startMetering, popupError and
	 * handleStartPowerSupplyMetering all dereference it.
	 */
	private UIInternalFrame   m_window = null;
    
    
    /**
     * Row labels; index i names the reading kept in m_current[i] and shown in table row i.
     */
    public final String[] m_fields = 
							{
								"28 V Power Supply",
								"14 V Power Supply",
								"5 V Power Supply",
								"Battery Charger Voltage",
								"Battery Temperature",
								"Heatsink Temperature"
							};
	
	public final String[] m_columnNames = { 	
                        					"Item",
                        					"Meter Value"
                    							  };
							

	/**
	 * Text last shown for each row; it starts as "Unknown" and goes back to it on initialize or on
	 * a failed reply.
	 */
	String[] m_current = { 
												"Unknown",
												"Unknown",
												"Unknown",	
												"Unknown" ,
												"Unknown" ,
												"Unknown"
						  					};

	/**
	 * Starting table contents, pairing each label with its starting value; it must stay declared
	 * after m_fields and m_current, because field initializers run in textual order and cannot
	 * refer forward. Later changes go through m_table.setValueAt, not through this array.
	 */
	public final Object[][] m_data = {
					{ m_fields[0],m_current[0] },
					{ m_fields[1],m_current[1] },
					{ m_fields[2],m_current[2] },
					{ m_fields[3],m_current[3] },
					{ m_fields[4],m_current[4] },
					{ m_fields[5],m_current[5] }
				};			
            
	//constructor
	///////////////////////////////////////////////
	/** Constructs the QuantarPowerSupplyPanel object.
	  */	
  	public QuantarPowerSupplyPanel() 
  	{
        Audit.audit(1009, FILE,"Enter QuantarPowerSupplyPanel Constructor");
  		// Only bare components are made here; layout and model wait for buildScreen, which needs
  		// the frame.
  		m_table = new JTable();
		m_startBtn 	= new JButton();
		m_stopBtn 	= new JButton();	        

        Audit.audit(1010, FILE,"Exit QuantarPowerSupplyPanel Constructor");
  	}
  
    /////////////////////////////////////////////////// 
    /** Builds the QuantarPowerSupplyPanel graphical user interface.
      * 
      * @param frame - provides the UI frame view
      * @param statusbar - provides the UI status bar
      */
    public void buildScreen(Object frame,StatusBarListener statusbar)
    {
        Audit.audit(1009, FILE,"Enter buildScreen");
        // Throws ClassCastException if frame is not a UIInternalFrame, before any layout is built.
        m_window = (UIInternalFrame)frame;
        setLayout(new GridBagLayout());
        
        //create quantar metering table model
        QuantarMeteringTableModel data_tm = new QuantarMeteringTableModel();
        // Column 1, "Meter Value", is the column every setValueAt call in this class writes;
        // column 0 keeps the labels.
        data_tm.setDataVector(m_data,m_columnNames);
        m_table.setModel(data_tm);
        
        //set the table properties
        m_table.setShowHorizontalLines(true);         
        m_table.setShowVerticalLines(true);
        
        JTableHeader header = m_table.getTableHeader();
        header.setReorderingAllowed(false);
        // Together with the line above, this keeps the two columns fixed in place and ignores
        // header clicks.
        header.setEnabled(false); //set table header read only
        JScrollPane scroller = new JScrollPane(m_table);
        // Only a starting size; the constraints below let the scroll pane grow past it.
        scroller.setPreferredSize(new Dimension(100,250));

        //build gui using gridbag constraints       
        GridBagConstraints gridBagConstraints = new GridBagConstraints();                    
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        // A single cell with fill BOTH and both weights 1.0, so the table takes all extra space
        // when the panel is resized, inside 10-pixel top and bottom and 5-pixel side margins.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10,5,10,5);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        
        add(scroller, gridBagConstraints);
        
        Audit.audit(1010, FILE,"Exit buildScreen");
    }
  
  	//initial values
	/////////////////////////////////
	/** Resets all data table values to "Unknown"
	  */
	public void initialize() 
	{
		Audit.audit(1009, FILE,"Enter initialize");
		// Bounded by m_current, which has one entry per table row.
		for( int i = 0; i < m_current.length; i++ )
		{
			m_current[i] = "Unknown";
			m_table.setValueAt( m_current[i], i, 1);
		}
		
        Audit.audit(1010, FILE,"Exit initialize");
	}
	
	//stopMetering
	///////////////////////////////////////
	/** This method calls the Stop button to stop
	  * Power Supply metering.
	  */
	 @Override
	 public void stopMetering() 
	 {
	    // doClick runs the button's action listeners straight away on the calling thread; with
	    // none attached it has no effect.
	    m_stopBtn.doClick();	    	     
	 }
	 
	 //startMetering
	 ///////////////////////////////////////
	 /** This method locks the window and calls the Start button
	   * to start Power Supply metering.
	   */
	  @Override
	  public void startMetering()
	  {
	  	// Locked before the click, so the frame stays locked until the reply handler unlocks it.
	  	m_window.lockWindow();
	    m_startBtn.doClick();
	  }

	  //setServiceMode
	  ///////////////////////////////////////
	  /** Does nothing for this panel.
	    */
	  @Override
	  public void setServiceMode()
	  {
	  }
	  
	  //setNormalMode
	  ///////////////////////////////////////
	  /** Does nothing for this panel.
	    */
	  @Override
	  public void setNormalMode()
	  {
	  }
	  
	  //realTimeUpdate
	  ////////////////////////////////////////
	  /** Receives and updates the data table
	    * with the realtime data object fields:
	    * 28VPowerSupply, 14VPowerSupply, 5VPowerSupply,
	    * BatteryChargerVoltage, BatteryTemperature, HeatsinkTemperature
	    */
	  @Override
	  public boolean realTimeUpdate(RealTimeDataObject rto) 
	  {
        Audit.audit(1009, FILE,"Enter realTimeUpdate.");
		// Becomes true once any entry matches a known name; a call whose entries are all unknown,
		// or all fail, returns false.
		boolean status = false;
				
	    // Entries are handled one by one; if the same name appears twice, the later value
	    // overwrites the earlier one in the same row.
	    for( int i = 0; i < rto.getSize(); i++ )
		{			
			String name;
			String value;
			try
			{
				name = rto.getName(i);
				byte[] byteValue =  ((byte[])rto.getValue(i));
				// Conversion runs before the name is checked, so an entry with an unknown name but
				// a bad value is still logged as a failure.
				value = convertValue( byteValue );
				
                // Names are compared case-sensitively here, so "28vpowersupply" matches nothing
                // and is ignored.
                if (name.equals("28VPowerSupply"))
				{
					m_current[0] = value;
					m_table.setValueAt(m_current[0],0,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equals("14VPowerSupply"))
				{
					m_current[1] = value;
					m_table.setValueAt(m_current[1],1,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equals("5VPowerSupply"))
				{
					m_current[2] = value;
					m_table.setValueAt(m_current[2],2,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equals("BatteryChargerVoltage"))
				{
					m_current[3] = value;
					m_table.setValueAt(m_current[3],3,1);
					status = true; //one of the fields has been updated
				}	
				else if (name.equals("BatteryTemperature"))
				{
					m_current[4] = value;
					m_table.setValueAt(m_current[4],4,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equals("HeatsinkTemperature"))
				{
					m_current[5] = value;
					m_table.setValueAt(m_current[5],5,1);
					status = true; //one of the fields has been updated
				}
				
			}
			catch( Exception e)
			{
				// A null name, a value that is not a byte[], or an array shorter than two bytes
				// ends up here; that entry is skipped and the loop goes on to the next one.
				Audit.audit(1001, FILE,
				e + " Unable to convert real time update metering value");
			}
		}
	    
        Audit.audit(1010, FILE,"Exit realTimeUpdate: status = " + status);
		return (status);
	  }
	  
	////////////////////////////////////////////////////////////
	/** Converts the first two bytes (big endian) to a numeric
	  * string in tenths.
	  */
	private String convertValue( byte[] bvalue)
	{
		// Reads the first two bytes as an unsigned big-endian 16-bit number; masking with 0xFF
		// stops negative bytes from sign-extending. Example: bytes 0x01, 0x1B give 256 + 27 = 283,
		// returned as "28.3". The result runs from 0.0 to 6553.5, and bytes past index 1 are
		// ignored.
		int value = ((0xFF & bvalue[0]) << 8) | (0xFF & bvalue[1]);
		
		return ( String.valueOf(value/10.0d));
	}
	
    //displays the ErrorPopup window
    private void popupError(int error)
    {        
        // A hidden frame gets no popup; the caller still writes the audit entry.
        if ( m_window.isVisible())
        {        
            m_errorPopup.display(error); 
        }
    }

  	///////////////////////////////////////////////////////////////////
  	/** Handles a start power supply metering reply.
      * Only every third value starting with the first is displayed.
      * <p>
      * @param result - N = 0 metering reply okay.
     */
	 public void handleStartPowerSupplyMetering( int result, 
	                                    Integer g_pwr28Sup,
	                                    Integer unused1,
	                                    Integer unused2,
	                                    Integer g_pwr14Sup,
	                                    Integer unused3,
	                                    Integer unused4,
	                                    Integer g_pwr5Sup,
	                                    Integer unused5,
	                                    Integer unused6,
	                                    Integer g_battCharSup,
	                                    Integer unused7,
	                                    Integer unused8,
	                                    Integer g_battTemp,
	                                    Integer unused9,
	                                    Integer unused10,
	                                    Integer g_heatSinkTemp,
	                                    Integer unused11,
	                                    Integer unused12)
    {
        Audit.audit(1009, FILE,"Enter handleStartPowerSupplyMetering Error:" + result); 
        // Unlocks before the result is checked, so a failed reply also releases the lock taken in
        // startMetering.
        m_window.unlockWindow();
        
        // Any nonzero result counts as failure; all six rows go back to "Unknown" so stale
        // readings are not left on screen.
        if( result != 0 )
        {
			//clear all of the current values
			for( int i = 0; i < m_current.length; i++ )
			{
				m_current[i] = "Unknown";
				m_table.setValueAt( m_current[i], i, 1);
			}
        
            popupError(-610321);
            Audit.audit(1002, FILE,"Power Supply Metering Command Error");
        }
        else
        {
            //update field changes    
            update28VPwrSupply(g_pwr28Sup);
            // Each call takes the first reading of its group of three; a null Integer throws
            // NullPointerException inside the update method, and the rows after it are then left
            // unchanged.
            update14VPwrSupply(g_pwr14Sup);
            update5VPwrSupply(g_pwr5Sup);
            updateBatteryChargerV(g_battCharSup);
            updateBatteryTemp(g_battTemp);
            updateHeatsinkTemp(g_heatSinkTemp);
        }
		       
        Audit.audit(1010, FILE,"Exit handleStartPowerSupplyMetering");
	}
	
	 /**
	  * Row 0 writer used by the reply handler; the five methods below apply the same scaling to
	  * rows 1 to 5.
	  */
	 public void update28VPwrSupply(Integer g_pwr28Sup)
	 {
		 Audit.audit(1009, FILE,"Enter method update28VPwrSupply()" + " g_pwr28Sup = " + g_pwr28Sup );
		
		 // Divides by 10 in float, so 283 becomes 28.3 and Float.toString gives "28.3"; unlike
		 // convertValue, a negative input stays negative, so -5 shows "-0.5".
		 float ftemp = g_pwr28Sup.intValue()/(float)10;
		  m_current[0] = new Float(ftemp).toString();
		  m_table.setValueAt(m_current[0],0,1);
		
		Audit.audit(1010, FILE,"Exit method update28VPwrSupply() ");
	    }
	    
	 public void update14VPwrSupply(Integer g_pwr14Sup)
	 {
		 Audit.audit(1009, FILE,"Enter method update14VPwrSupply()" + " g_pwr14Sup = " + g_pwr14Sup );
		// Same tenths scaling, written to row 1.
		float ftemp = g_pwr14Sup.intValue()/(float)10;
		  m_current[1] = new Float(ftemp).toString();
		  m_table.setValueAt(m_current[1],1,1);
		
		Audit.audit(1010, FILE,"Exit method update14VPwrSupply() ");
	    }

	 public void update5VPwrSupply(Integer g_pwr5Sup)
	 {
		 Audit.audit(1009, FILE,"Enter method update5VPwrSupply()" + " g_pwr5Sup = " + g_pwr5Sup );
		
		// Same tenths scaling, written to row 2.
		float ftemp = g_pwr5Sup.intValue()/(float)10;
		  m_current[2] = new Float(ftemp).toString();
		  m_table.setValueAt(m_current[2],2,1);
		Audit.audit(1010, FILE,"Exit method update5VPwrSupply() ");
 	 }	
	 
	 public void updateBatteryChargerV(Integer g_battCharSup)
	 {
		 Audit.audit(1009, FILE,"Enter method updateBatteryChargerV()" + " g_battCharSup = " + g_battCharSup );
		
		 // Row 3 gets the battery charger reading, scaled the same way.
		 float ftemp = g_battCharSup.intValue()/(float)10;
		m_current[3] = new Float(ftemp).toString();
		m_table.setValueAt(m_current[3],3,1);
		 		
		Audit.audit(1010, FILE,"Exit method updateBatteryChargerV() ");
  	} 		    
      
	 public void updateBatteryTemp(Integer g_battTemp)
	 {
		 Audit.audit(1009, FILE,"Enter method updateBatteryTemp()" + " g_battTemp = " + g_battTemp );
		
		 // Row 4; a temperature sent in tenths shows one decimal, so 255 displays as "25.5".
		 float ftemp = g_battTemp.intValue()/(float)10;
		  m_current[4] = new Float(ftemp).toString();
		  m_table.setValueAt(m_current[4],4,1);		 		 

		Audit.audit(1010, FILE,"Exit method updateBatteryTemp() ");
	   }
	   
	   public void updateHeatsinkTemp(Integer g_heatSinkTemp)
	   {
			Audit.audit(1009, FILE,"Enter method updateHeatsinkTemp()" + " g_heatSinkTemp = " + g_heatSinkTemp );
		 	
			// Row 5, the last row, scaled the same way.
			float ftemp = g_heatSinkTemp.intValue()/(float)10;
			m_current[5] = new Float(ftemp).toString();
		 	m_table.setValueAt(m_current[5],5,1);	  

		   Audit.audit(1010, FILE,"Exit method updateHeatsinkTemp() ");
	     }
             
}
