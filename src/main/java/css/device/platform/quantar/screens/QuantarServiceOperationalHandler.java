/*
 * Routes a menu operation name to the screen maker that serves it, creating each maker on its
 * first selection and reusing it afterwards. operationSelected compares the name, ignoring case,
 * against a fixed set of screen titles. The first match for a title builds a new maker with
 * buildService; later matches call initialize on the stored instance. The maker fields are the
 * only state and start null, so each stays null until its screen is chosen. Choosing Alignment,
 * Test And Measurement or Metering disables the other two menu items, and
 * QuantarServiceMaker.handleMenuItemDependencies enables them again for those same menu names.
 */
package css.device.platform.quantar.screens;

import css.core.util.CssConstants;
import css.device.common.screens.CommonNewVlanScreenMaker;
import css.device.common.screens.CommonStatusReportPanelMaker;
import css.device.common.screens.CommonVersionMaker;
import css.device.platform.common.screens.CommonModeScreenMaker;
import css.device.platform.common.screens.channelnumber.BrChannelNumberScreenMaker;
import css.device.platform.common.screens.statuspanel.BrStatusPanelScreenMaker;
import css.device.platform.common.screens.testandmeasurement.BrTestMeasurementScreenMaker;

import pnm.util.Audit;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 ** This class determines which operation the user wants to handle.
 ** 
 **/
public class QuantarServiceOperationalHandler implements OperationHandlerIfc, CssConstants
{
	/**
	 * Constant FILE.
	 */
	private static final String FILE = "QuantarServiceOperationalHandler";
	
	/**
	 * Attribute      quantarVersionMaker.
	 */
	private CommonVersionMaker quantarVersionMaker;
	
	/**
	 * Attribute      brStatusPanelMaker.
	 */
	private BrStatusPanelScreenMaker brStatusPanelMaker;
	
	/**
	 * Attribute      quantarAlignmentScreenMaker.
	 */
	private QuantarAlignmentScreenMaker quantarAlignmentScreenMaker;
	
	/**
	 * Attribute      quantarStatusReportScreenMaker.
	 */
	private CommonStatusReportPanelMaker quantarStatusReportScreenMaker;
	
	/**
	 * Attribute      brChannelNumberScreenMaker.
	 */
	private BrChannelNumberScreenMaker brChannelNumberScreenMaker;
	
	/**
	 * Attribute      quantarMeteringScreenMaker.
	 */
	private QuantarMeteringScreenMaker quantarMeteringScreenMaker;
	
	/**
	 * Attribute      brTestMeasurementScreenMaker.
	 */
	private BrTestMeasurementScreenMaker brTestMeasurementScreenMaker;
	
	/**
	 * Attribute      commonModeScreenMaker.
	 */
	private CommonModeScreenMaker commonModeScreenMaker;
	
	/**
	 * Attribute      commonNewVlanScreenMaker.
	 */
	private CommonNewVlanScreenMaker commonNewVlanScreenMaker;
	
	
	/**
	 * Constructor QuantarServiceOperationalHandler
	 */
	public QuantarServiceOperationalHandler()
	{
		// No maker is created here, so every maker field stays null until operationSelected first
		// receives its name.
		super();
	}

	/**
	 * Builds or re-initializes the screen for the selected operation.
	 *
	 * @param g_operationName String
	 * @param g_sourceObject Object
	 */
	public void operationSelected(String g_operationName, Object g_sourceObject)
	{
		Audit.audit(1009,FILE,"Enter operation selected method g_operationName ="+g_operationName+ "g_sourceObject"+g_sourceObject);
		
		// Names are compared with equalsIgnoreCase, so "versions screen" takes the same branch as
		// "Versions Screen". A null name throws NullPointerException here, before any branch runs.
		if(g_operationName.equalsIgnoreCase("Versions Screen"))
		{
			// Every branch repeats this null check. The first selection constructs and builds the
			// maker, and any later selection only re-initializes the kept instance. So from this
			// method buildService runs at most once per maker for the life of this handler.
			if(quantarVersionMaker==null)
			{	
				quantarVersionMaker =  new CommonVersionMaker();
				quantarVersionMaker.buildService();
			}
			else
			{	
				quantarVersionMaker.initialize();
			}
		}
		else if(g_operationName.equalsIgnoreCase("Status Report Screen"))
		{	
			if(quantarStatusReportScreenMaker==null)
			{	
				quantarStatusReportScreenMaker =  new CommonStatusReportPanelMaker();
				quantarStatusReportScreenMaker.buildService();
			}
			else
			{	
				quantarStatusReportScreenMaker.initialize();
			}
		}	
		else if(g_operationName.equalsIgnoreCase("Channel Number Screen"))
		{	
			if(brChannelNumberScreenMaker==null)
			{	
				brChannelNumberScreenMaker =  new BrChannelNumberScreenMaker();
				brChannelNumberScreenMaker.buildService();
			}
			else
			{	
				brChannelNumberScreenMaker.initialize();
			}
		}	
		else if(g_operationName.equalsIgnoreCase("Status Panel Screens"))
		{		
			if(brStatusPanelMaker==null)
			{	
				brStatusPanelMaker =  new BrStatusPanelScreenMaker();	
				brStatusPanelMaker.buildService();
			}
			else
			{	
				brStatusPanelMaker.initialize();
			}
		
		}	
		else if( g_operationName.equalsIgnoreCase("Alignment Screens"))
		{
			// Alignment, Test And Measurement and Metering are handled as a mutually exclusive
			// group. Each one disables the other two menu items after building or re-initializing
			// its own screen.
			if(quantarAlignmentScreenMaker==null)
			{	
				quantarAlignmentScreenMaker= new QuantarAlignmentScreenMaker();
				quantarAlignmentScreenMaker.buildService();
			}
			else
			{		
				quantarAlignmentScreenMaker.initialize();
			}	
			
			//disable Metering and Test And Measurement screens when Alignment menu is selected
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");	
		}
		else if( g_operationName.equalsIgnoreCase("Test And Measurement Screen"))
		{
			if(brTestMeasurementScreenMaker==null)
			{	
				brTestMeasurementScreenMaker= new BrTestMeasurementScreenMaker();
				brTestMeasurementScreenMaker.buildService();
			}
			else
			{		
				brTestMeasurementScreenMaker.initialize();
			}	
			
			//disable Alignment and Metering screens when Test And Measurement menu is selected
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");
			// The disabled items use underscore ids, not the spaced names matched above. For
			// example, "Metering Screen" selects the Metering branch, but "Metering_Screen" is the
			// id that the other two branches disable.
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Metering_Screen");	
		}
		else if (g_operationName.equalsIgnoreCase("Metering Screen"))
		{		
			if(quantarMeteringScreenMaker==null)
			{	
				quantarMeteringScreenMaker =  new QuantarMeteringScreenMaker();
				quantarMeteringScreenMaker.buildService();
			}
			else
			{	
				quantarMeteringScreenMaker.initialize();
			}
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Alignment_Screen");	
			EngineUtilities.getMainApplicationWindow().disableMenuItem("Test_And_Measurement_Screen");	
		}
		else if (g_operationName.equalsIgnoreCase("Mode Screen"))
		{		
			// The Mode and Vlan branches only build or re-initialize their screens and leave every
			// menu item as it was.
			if(commonModeScreenMaker==null)
			{	
				commonModeScreenMaker =  new CommonModeScreenMaker();
				commonModeScreenMaker.buildService();
			}
			else
			{	
				commonModeScreenMaker.initialize();
			}
				
		}
		
		else if (g_operationName.equalsIgnoreCase("Vlan Screen"))
		{	
			if(commonNewVlanScreenMaker==null)
			{	
				commonNewVlanScreenMaker =  new CommonNewVlanScreenMaker();
				commonNewVlanScreenMaker.buildService();
			}
			else
			{	
				commonNewVlanScreenMaker.initialize();
			}
				
		}	
		else
		{
			// An unknown name only writes an audit entry; no maker is created and no menu item
			// changes.
			Audit.audit(1002,FILE,"No such operation name exist");
		}

			
		Audit.audit(1010,FILE,"Exit operation selected method");
	}	
}
