package css.device.platform.quantar.screens;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.popup.PopupProperties;
import css.device.common.service.ServiceMaker;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.quantar.tables.QuantarOidTable;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 ** This is the starting class for the expansion service.  It initializes the expansion service.
 ** 
 **
 */
public class QuantarServiceMaker extends ServiceMaker implements CssErrorCodes,CssConstants,DeviceConstants,QuantarOidTable,BrCommonOidTable
{

	/**
	 * Constant FILE.
	 */
	private static final String FILE="QuantarServiceMaker";
    /**
     * Constructor QuantarServiceMaker
     */
    
	public QuantarServiceMaker()
	{
		super( );
	}

	/**
	 * Adds the OID tables and the error messages and sets the device type.
	 *
	 * @return int 	0 if the service was initialized, otherwise an error code
	 */
	public int initiateService()
	{
		// A failure to add the common BR OIDs is only audited. It does not set _error, so startup
		// continues.
		Audit.audit(1009,FILE ,"Enter initiateService() ");
		
		//add the common BR OIDs
		if( CSSUtilities.addOID(BRCOMMON_OID_TABLE,"Common Service Initialization").getError() != 0 )
			Audit.audit(1002,FILE,"Trouble adding the common BR OIDs to SNMP Interface");
		
		int _error=0;
		
		// An unset property reads as "UNKNOWN" and ends in error -1.
		String _deviceAndHwType = System.getProperty("css.core.deviceandhwtype","UNKNOWN");
		
		if( !_deviceAndHwType.equals("UNKNOWN") )
		{
			// This is a substring match, so the property only needs to contain the name. STR 3000
			// is tested before ISR and wins if both appear.
			if( _deviceAndHwType.indexOf("STR 3000 Simulcast Radio")>= 0)
			{
				m_deviceType="STR 3000 Simulcast Radio";
			}
			else if(_deviceAndHwType.indexOf("ISR")>=0)
				m_deviceType="ISR";
			else
				_error=-1;
		}	
		else
			_error=-1;
		
		// The Quantar OIDs and messages are added only when a known device type was found.
		if(_error==0)
		{	
			// Adding Quantar OID tables
			_error = CSSUtilities.addOID(QUANTAR_OID_TABLE,"Quantar Service Initialization").getError();
			if(_error == 0)
			{				
				// The result of adding the messages becomes the return value.
				_error=PopupProperties.addMessages(BR_SERVICE_ERROR_MESSAGES_FILE);
				if( _deviceAndHwType.indexOf("STR 3000 Simulcast Radio")>= 0)
				{
					CSSUtilities.isApplicationRxOnly();
				}				
			}				
			else
			{
				Audit.audit(1002,  "Unable to add error messages.","QuantarServiceMaker");
			}
			
		}
		Audit.audit(1010,FILE,"Exit initiateService method for QuantarServiceMaker");
		return (_error);	
	}

	/**
	 * Re-enables the menu items disabled when the given menu was selected.
	 *
	 * @param g_menuName String
	 */
	public void handleMenuItemDependencies ( String g_menuName )
	{
		Audit.audit(1009,FILE,"Enter handleMenuItemDependencies() ");
		
		// Names here use spaces and are matched case-insensitively. The menu item ids use
		// underscores. This undoes what operationSelected disables for the same menu.
		if(g_menuName.equalsIgnoreCase("Alignment Screens"))
		{			
			EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
			EngineUtilities.getMainApplicationWindow().enableMenuItem("Metering_Screen");	
		}
		else if (g_menuName.equalsIgnoreCase("Metering Screen"))
		{
			EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screen");
			EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
		}
		else if (g_menuName.equalsIgnoreCase("Test And Measurement Screen"))
		{
			EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screen");
			EngineUtilities.getMainApplicationWindow().enableMenuItem("Metering_Screen");
		}
		Audit.audit(1010,FILE,"Exit handleMenuItemDependencies() ");
	}
}
