/*
 * Shows ten receiver readings (supply voltages, oscillator and reference levels, injection level,
 * preamp bias and an A/D check) in a two-column table, fed both by live RealTimeDataObject entries
 * and by the Integer readings in a start-metering reply. buildScreen stores the frame and installs
 * the model, and must come before any other call that touches the table or the frame. Each reading
 * owns one index 0–9 shared by m_fields, m_current, the realTimeUpdate name branches and the
 * update methods. startMetering locks the frame before clicking start; handleStartReceiverMetering
 * unlocks it on any result, then either fills the rows or resets them and reports an error.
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
/** This class defines the panel for Receiver metering 
  * 
  */
public class QuantarReceiverPanel extends JPanel 
								implements QuantarTranslationInfoRules,
								 DeviceConstants,DeviceErrorCodes,
                                CssConstants,QuantarMeteringIntf
{
    /**
     * Tag given to every Audit call made by this panel.
     */
    private static final String FILE = "QuantarReceiverPanel";
	/**
	 * Public so other code can register the listeners that startMetering and stopMetering trigger;
	 * buildScreen only adds the scroll pane, so these buttons are never displayed by this panel.
	 */
	public JButton 	m_startBtn 		= null;
	public JButton 	m_stopBtn 		= null;
    /**
     * One popup instance, reused for every error this panel reports.
     */
    private ErrorPopup m_errorPopup = new ErrorPopup();
    /**
     * Has no rows until buildScreen installs the model, so any setValueAt before that indexes a
     * row that does not exist.
     */
    private JTable	m_table 		= null;
	/**
	 * Set only in buildScreen; startMetering, popupError and the reply handler use it and would
	 * fail with NullPointerException before then.
	 */
	private UIInternalFrame  m_window; 
        	
   
   /**
    * Labels for rows 0–9, in the same order as m_current and the realTimeUpdate branches.
    */
   public final String[] m_fields = 
						  {
						    "Main Power Supply Voltage",
						    "Regulated 10V Supply",
						    "Analog 5V Supply ",
							"Steering Line Level of OSC 1 ",
						    "Steering Line Level of OSC 2",
						    "2.1 MHz Reference Level",
						    "Oscillator 1 Lock Indicator",
						    "Injection Level",
						    "Preamp Bias",   
						    "A/D Self Check" 
						  };

	public final String[] m_columnNames = 
						{ 
						  "Item",
						  "Meter Value"
						};
						
	/**
	 * Ten entries matching the ten labels; initialize and the failure path loop over its length,
	 * so adding a row means extending m_fields, m_current and m_data together.
	 */
	String[] m_current = { "Unknown",
							"Unknown",
							"Unknown",  	
							"Unknown",  
							"Unknown" ,   	
							"Unknown" ,
							"Unknown",
							"Unknown",
							"Unknown",  	
							"Unknown"
						  };
						  
	/**
	 * Starting rows for the model; it must follow m_fields and m_current in the source, since
	 * instance initializers run top to bottom and a forward reference does not compile.
	 */
	public final Object[][] m_data = {
					{ 	m_fields[0],m_current[0] },
					{ 	m_fields[1],m_current[1] },
					{ 	m_fields[2],m_current[2] },
					{ 	m_fields[3],m_current[3] },
					{ 	m_fields[4],m_current[4] },
					{ 	m_fields[5],m_current[5] },
					{ 	m_fields[6],m_current[6] },
					{ 	m_fields[7],m_current[7] },
					{ 	m_fields[8],m_current[8] },
	                { 	m_fields[9],m_current[9] }
				   };		
	                    
	//constructor
	///////////////////////////////////////////////
	/** Constructs the QuantarReceiverPanel object.
	  */	
  	public QuantarReceiverPanel()
  	{
        Audit.audit(1009, FILE,"Enter QuantarReceiverPanel Constructor");
  		// Components only; the model, layout and frame are set later by buildScreen.
  		m_table = new JTable();
		m_startBtn 	= new JButton();
		m_stopBtn 	= new JButton();
	        
        Audit.audit(1010, FILE,"Exit QuantarReceiverPanel Constructor");
  	}
   
    ///////////////////////////////////////////////          
    /** Builds the QuantarReceiverPanel graphical user interface.
      * 
      * @param frame - provides the UI frame view
      * @param statusbar - provides the UI status bar
      */
    public void buildScreen(Object frame,StatusBarListener statusbar)
    {
        Audit.audit(1009, FILE,"Enter buildScreen");
        // A frame that is not a UIInternalFrame raises ClassCastException here and nothing is
        // added to the panel.
        m_window = (UIInternalFrame)frame;
        setLayout(new GridBagLayout());
        
        //create quantar metering table model
        QuantarMeteringTableModel data_tm = new QuantarMeteringTableModel();
        // Writes to the table later always target column 1; column 0 holds the fixed labels.
        data_tm.setDataVector(m_data,m_columnNames);
        m_table.setModel(data_tm);
        
        //set the table properties
        m_table.setShowHorizontalLines(true);         
        m_table.setShowVerticalLines(true);
        
        JTableHeader header = m_table.getTableHeader();
        header.setReorderingAllowed(false);
        // With reordering also off, the header stays a static caption row.
        header.setEnabled(false); //set table header read only
        JScrollPane scroller = new JScrollPane(m_table);
        // Starting size; the weights below let the table grow with the panel.
        scroller.setPreferredSize(new Dimension(100,250));

        //build gui using gridbag constraints       
        GridBagConstraints gridBagConstraints = new GridBagConstraints();                    
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        // One cell that fills the panel in both directions, with 10-pixel vertical and 5-pixel
        // horizontal margins.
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
        // One pass per row, putting "Unknown" in both the backing array and the table.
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
	  * Receiver metering.
	  */
	 @Override
	 public void stopMetering() 
	 {
	    // Runs the stop button's listeners synchronously; if none are attached, nothing happens.
	    m_stopBtn.doClick();	    	     
	 }
	 
	 //startMetering
	 ///////////////////////////////////////
	 /** This method locks the window and calls the Start button
	   * to start Receiver metering.
	   */
	  @Override
	  public void startMetering()
	  {
	  	// The lock taken here is released only in handleStartReceiverMetering, whether the reply
	  	// succeeds or fails.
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
	    * with the realtime data object fields (names compared
	    * ignoring case): MainPowerSupplyVoltage, Regulated10VSupply,
	    * Analog5VSupply, SteeringLineLevelofOSC1, SteeringLineLevelofOSC2,
	    * 21MhzReferenceLevel, Oscillator1LockIndicator, InjectionLevel,
	    * PreampBias, ADSelfCheck
	    */
	  @Override
	  public boolean realTimeUpdate(RealTimeDataObject rto) 
	  {
        Audit.audit(1009, FILE,"Enter realTimeUpdate.");
		// Reports whether at least one entry updated a row; unknown names and failed entries leave
		// it false.
		boolean status = false;
				
	    // A repeated name updates the same row twice, leaving the last value shown.
	    for( int i = 0; i < rto.getSize(); i++ )
		{			
			String name;
			String value;
			
			try
			{
				name = rto.getName(i);
				byte[] byteValue =  ((byte[])rto.getValue(i));
				// Runs for every entry before the name match, so bad bytes under an unrecognised
				// name are logged too.
				value = convertValue( byteValue );
							
				// Case is ignored, so "mainpowersupplyvoltage" also fills row 0.
				if (name.equalsIgnoreCase("MainPowerSupplyVoltage"))
				{
					m_current[0] = value;
					m_table.setValueAt(m_current[0],0,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equalsIgnoreCase("Regulated10VSupply"))
				{
					m_current[1] = value;
					m_table.setValueAt(m_current[1],1,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equalsIgnoreCase("Analog5VSupply"))
				{
					m_current[2] = value;
					m_table.setValueAt(m_current[2],2,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equalsIgnoreCase("SteeringLineLevelofOSC1"))
				{
					m_current[3] = value;
					m_table.setValueAt(m_current[3],3,1);
					status = true; //one of the fields has been updated
				}	
				else if (name.equalsIgnoreCase("SteeringLineLevelofOSC2"))
				{
					m_current[4] = value;
					m_table.setValueAt(m_current[4],4,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equalsIgnoreCase("21MhzReferenceLevel"))
				{
					m_current[5] = value;
					m_table.setValueAt(m_current[5],5,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equalsIgnoreCase("Oscillator1LockIndicator"))
				{
					m_current[6] = value;
					m_table.setValueAt(m_current[6],6,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equalsIgnoreCase("InjectionLevel"))
				{
					m_current[7] = value;
					m_table.setValueAt(m_current[7],7,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equalsIgnoreCase("PreampBias"))
				{
					m_current[8] = value;
					m_table.setValueAt(m_current[8],8,1);
					status = true; //one of the fields has been updated
				}
				else if (name.equalsIgnoreCase("ADSelfCheck"))
				{
					m_current[9] = value;
					m_table.setValueAt(m_current[9],9,1);
					status = true; //one of the fields has been updated
				}
			}
			catch( Exception e)
			{
				// Catches a null name, a non-byte[] value or an array under two bytes; only that
				// entry is lost and the loop carries on.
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
		// Unsigned big-endian 16-bit value from the first two bytes; for example 0x00, 0x65 gives
		// 101, returned as "10.1". The 0xFF masks keep bytes above 0x7F positive, so 0xFF, 0xFF
		// gives 65535 and "6553.5".
		int value = ((0xFF & bvalue[0]) << 8) | (0xFF & bvalue[1]);
		
		return ( String.valueOf(value/10.0d));
	}
	
    //displays the ErrorPopup window
    private void popupError(int error)
    {
        // No popup for a hidden frame; the error is still audited by the caller.
        if ( m_window.isVisible())
        {        
            m_errorPopup.display(error); 
        }
    }
    
  	/////////////////////////////////////////////////////////
  	/**  Handles a start receiver metering reply.
      * Only every third value starting with the first is displayed.
      * <p>
      * @param result - N = 0 metering reply okay.
     */
    public void handleStartReceiverMetering(int result,
                                     Integer g_mainPwrSupVol,
                                     Integer unused1,
                                     Integer unused2,
                                     Integer g_regu10VSup,
                                     Integer unused3,
                                     Integer unused4,
                                     Integer g_analogSup,
                                     Integer unused5,
                                     Integer unused6,
                                     Integer g_steerLineLevOSC1,
                                     Integer unused7,
                                     Integer unused8,
                                     Integer g_steerLineLevOSC2,
                                     Integer unused9,
                                     Integer unused10,
                                     Integer g_refLev,
                                     Integer unused11,
                                     Integer unused12,
                                     Integer g_osciLockIndicator,
                                     Integer unused13,
                                     Integer unused14,
                                     Integer g_injectLev,
                                     Integer unused15,
                                     Integer unused16,
                                     Integer g_preampBias,
                                     Integer unused17,
                                     Integer unused18,
                                     Integer g_aDSelfCheck,
                                     Integer unused19,
                                     Integer unused20)
    {
        Audit.audit(1009, FILE,"Enter handleStartReceiverMetering Error:" + result);
        // Released first so the frame never stays locked after a reply, even a failing one.
        m_window.unlockWindow();
        
        // Nonzero means failure: every row returns to "Unknown" rather than keeping readings from
        // an earlier reply.
        if( result != 0 )
        {
            //clear all of the current values
            for( int i = 0; i < m_current.length; i++ )
			{
                m_current[i] = "Unknown";  
	    		m_table.setValueAt( m_current[i], i, 1);
			}
			
            popupError(-610310);
            Audit.audit(1002, FILE,"Receiver Metering Command Error");
        }
        else
        {
            //update field changes
            updateMainPwrSupply(g_mainPwrSupVol);
            // Readings sit at every third position after result (1st, 4th, 7th and so on up to the
            // 28th), and only those are passed on; a null one throws NullPointerException and
            // leaves the rows after it unchanged.
            updateRegulateSupply(g_regu10VSup);
            updateAnalogSupply(g_analogSup);
            updateSteeringLineOSC1(g_steerLineLevOSC1);
            updateSteeringLineOSC2(g_steerLineLevOSC2);
            updateReferenceLevel(g_refLev); 
            updateOscillatorLockIndicator(g_osciLockIndicator);
            updateInjectionLevel(g_injectLev);
            updatePreAmpBias(g_preampBias);
            // Last of the ten rows, filled from the 28th reading.
            updateADSelfCheck(g_aDSelfCheck); 
        }
			 
        Audit.audit(1010, FILE,"Exit handleStartReceiverMetering");
	}
	
	/**
	 * Row 0 writer; each of the nine methods below writes one later row with the same
	 * divide-by-ten rule.
	 */
	public void updateMainPwrSupply(Integer g_mainPwrSupVol)
	{
		Audit.audit(1009, FILE,"Enter method updateMainPwrSupply()" + " g_mainPwrSupVol = " + g_mainPwrSupVol );
		
		// Float division by 10, so 132 becomes "13.2"; a negative reading such as -3 is kept and
		// shows "-0.3".
		float ftemp = g_mainPwrSupVol.intValue()/(float)10;
		  m_current[0] = new Float(ftemp).toString();
		  m_table.setValueAt(m_current[0],0,1);
		  
		Audit.audit(1010, FILE,"Exit method updateMainPwrSupply() ");
    }
     
	public void updateRegulateSupply(Integer g_regu10VSup)
	{
		Audit.audit(1009, FILE,"Enter method updateRegulateSupply()" + " g_regu10VSup = " + g_regu10VSup );
		 
		// Row 1, same scaling.
		float ftemp = g_regu10VSup.intValue()/(float)10;
		m_current[1] = new Float(ftemp).toString();
		m_table.setValueAt(m_current[1],1,1);
		 		 
		Audit.audit(1010, FILE,"Exit method updateRegulateSupply() ");
	}
	
	public void updateAnalogSupply(Integer g_analogSup)
	{
		Audit.audit(1009, FILE,"Enter method updateAnalogSupply()" + " g_regu10VSup = " + g_analogSup );
		  	
		// Row 2, same scaling.
		float ftemp = g_analogSup.intValue()/(float)10;
		  m_current[2] = new Float(ftemp).toString();
		  m_table.setValueAt(m_current[2],2,1);		
		  		
		Audit.audit(1010, FILE,"Exit method updateAnalogSupply() ");
	}
	       
	public void updateSteeringLineOSC1(Integer g_steerLineLevOSC1)
	{
		Audit.audit(1009, FILE,"Enter method updateTxRefVol()" + " g_steerLineLevOSC1 = " + g_steerLineLevOSC1 );
			  
		// Row 3, same scaling.
		float ftemp = g_steerLineLevOSC1.intValue()/(float)10;
		  m_current[3] = new Float(ftemp).toString();
		  m_table.setValueAt(m_current[3],3,1);
		  
		Audit.audit(1010, FILE,"Exit method updateSteeringLineOSC1() ");
	}	
	
	public void updateSteeringLineOSC2(Integer g_steerLineLevOSC2)
	{
		Audit.audit(1009, FILE,"Enter method updateTxRefVol()" + " g_steerLineLevOSC2 = " + g_steerLineLevOSC2 );
			  
		// Row 4, same scaling.
		float ftemp = g_steerLineLevOSC2.intValue()/(float)10;
		  m_current[4] = new Float(ftemp).toString();
		  m_table.setValueAt(m_current[4],4,1);
		  
		Audit.audit(1010, FILE,"Exit method updateSteeringLineOSC1() ");
	}	
	
	public void updateReferenceLevel(Integer g_refLev)
	{
		Audit.audit(1009, FILE,"Enter method updateReferenceLevel() g_refLev = " + g_refLev);
			   
		// Unboxes and casts to float before dividing, giving the same result as
		// intValue()/(float)10; 21 shows "2.1", and a null argument throws NullPointerException
		// while unboxing.
		float ftemp = (float)g_refLev/10;       
		m_current[5] = new Float(ftemp).toString();
		m_table.setValueAt(m_current[5],5,1);
		       		
		Audit.audit(1010, FILE,"Exit method updateReferenceLevel() ");
	}

	public void updateOscillatorLockIndicator(Integer g_osciLockIndicator)
	{
		Audit.audit(1009, FILE,"Enter method updateOscillatorLockIndicator() g_osciLockIndicator = " + g_osciLockIndicator);
			   
		// Row 6; a lock indicator sent as 10 shows "1.0" and 0 shows "0.0".
		float ftemp = (float)g_osciLockIndicator/10;       
		m_current[6] = new Float(ftemp).toString();
		m_table.setValueAt(m_current[6],6,1);
		       		
		Audit.audit(1010, FILE,"Exit method updateOscillatorLockIndicator() ");
	}
	
	public void updateInjectionLevel(Integer g_injectLev)
	{
		Audit.audit(1009, FILE,"Enter method updateInjectionLevel() g_injectLev = " + g_injectLev);
			   
		// Row 7, same unbox-and-divide form.
		float ftemp = (float)g_injectLev/10;       
		m_current[7] = new Float(ftemp).toString();
		m_table.setValueAt(m_current[7],7,1);
		       		
		Audit.audit(1010, FILE,"Exit method updateInjectionLevel() ");
	}
	
	public void updatePreAmpBias(Integer g_preampBias)
	{
		Audit.audit(1009, FILE,"Enter method updatePreAmpBias() g_preampBias = " + g_preampBias);
			   
		// Row 8, same unbox-and-divide form.
		float ftemp = (float)g_preampBias/10;       
		m_current[8] = new Float(ftemp).toString();
		m_table.setValueAt(m_current[8],8,1);
		       		
		Audit.audit(1010, FILE,"Exit method updatePreAmpBias() ");
	}
	
	public void updateADSelfCheck(Integer g_aDSelfCheck)
	{
		Audit.audit(1009, FILE,"Enter method updateADSelfCheck() g_aDSelfCheck = " + g_aDSelfCheck);
			   
		// Row 9, the final row, scaled the same way.
		float ftemp = (float)g_aDSelfCheck/10;       
		m_current[9] = new Float(ftemp).toString();
		m_table.setValueAt(m_current[9],9,1);
		       		
		Audit.audit(1010, FILE,"Exit method updateADSelfCheck() ");
	}	   	
             
}
