package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.service.ScreenManager;
import css.device.common.util.Alarm;
import css.device.common.util.Alarmable;
import css.device.platform.quantar.tables.QuantarTranslationInfoRules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 *<PRE>
 *CLASS:        QuantarAlignmentScreen
 *RESPONSIBILITY: Tabbed screen hosting the Quantar alignment panels.
 *
 *USAGE:See each method header.
 *</PRE>
 */
public class QuantarAlignmentScreen extends GenericScreen implements ChangeListener, QuantarTranslationInfoRules, Alarmable {

   /**
    * Hosts the alignment panels as tabs and tracks one current tab at a time. A tab change while
    * an alignment runs goes through an abort: the tab is asked to shut down, alarmCall polls it,
    * and only then is the requested tab selected. Every tab component is cast to QuantarAlignable.
    */
   private final String FILE = "QuantarAlignmentScreen";
   
   private final String SERVICE_MODE_TEXT                     = "Note: Station is in Service Mode";
   private final String SERVICE_MODE_INSTRUCTION              = "Please set the station to Normal Mode after all alignments are completed";

   private final String NORMAL_MODE_TEXT                      = "Note: Station is in Normal Mode";
   private final String NORMAL_MODE_INSTRUCTION               = "Please set the station to Service Mode to perform alignments";

   private final String TO_SERVICE_MODE_BUTTON_TEXT           = "Change To Service Mode";
   private final String TO_NORMAL_MODE_BUTTON_TEXT            = "Change To Normal Mode";
   
   private final String TO_SERVICE_MODE_BUTTON_TOOLTIP        = "Change station to Service Mode";
   private final String TO_SERVICE_MODE_BUTTON_STATUS_MSG     = "Click this button to change the station to Service Mode";
   private final String TO_NORMAL_MODE_BUTTON_TOOLTIP         = "Change station to Normal Mode";
   private final String TO_NORMAL_MODE_BUTTON_STATUS_MSG      = "Click this button to change the station to Normal Mode";


   private final String RESET_BUTTON_TEXT                     = "Reset Station";
   private final String RESET_BUTTON_TOOLTIP                  = "Restarts the station";
   private final String RESET_BUTTON_STATUS_MSG               = "Click this button to restart the station";

   private final String REFMOD_ALIGNMENT                      = "Reference Modulation";
   private final String TXDEV_ALIGNMENT                       = "Tx Deviation";
   private final String POWEROUT_ALIGNMENT                    = "Power Output";
   private final String REFOSC_ALIGNMENT                      = "Reference Oscillator";
   private final String RSSICAL_ALIGNMENT						= "RSSI Calibration";
   private final String BATTEQUAL_ALIGNMENT   					= "Battery Equalization";
   private final String ASTROSIMUL_ALIGNMENT                  = "ASTRO Simulcast";

   /**
    * Number of polls alarmCall makes after an abort before giving up.
    */
   private final int MAX_ALARM_COUNT                          = 30;
   /**
    * Tab positions used by addSelectiveTabs. ZERO_INDEX is also the tab that initialize() selects.
    */
   private final int ZERO_INDEX                               = 0; 
   private final int ONE_INDEX                                = 1;
   private final int TWO_INDEX                                = 2;
   private final int THREE_INDEX                              = 3;
   private final int FOUR_INDEX                               = 4;
   private final int FIVE_INDEX                               = 5;
   private final int SIX_INDEX                   			   = 6;
   
   
   
   public  JButton                          m_changeModeButton;
   public  JButton                          m_changeNormalModeButton;
   public  JButton                          m_changeServiceModeButton;
   public  JButton                          m_resetButton;
   public  JButton                          m_dekeyButton;
   public  QuantarRefModAlignmentPanel      m_refModPanel;
   public  QuantarTxDeviationScreen         m_txDevScreen;
   public  QuantarPowerOutputScreen         m_powerOutScreen;
   public  QuantarRefOscillatorFreq         m_refOscScreen;
   public  QuantarRssiCalibrationScreen     m_rssiCalScreen;
   public  QuantarBatteryEqualizationScreen m_battEqualScreen;
   public  QuantarAstroSimulcastAlignment   m_astroSimulcast;
   /**
    * Both flags pick the tab layout. They start true until the constructor checks them.
    */
   public  boolean							m_isSimulcastApp			= true;
   public  boolean							m_isRxOnly					= true;

   private StatusBarListener                m_statusBarListener;
   private JPanel                           m_commonPanel;
   private JPanel                           m_notePanel;
   private JPanel                           m_commonButtonPanel;
   private JTabbedPane                      m_tabbedPane;
   
   private JLabel                           m_modeLabel;
   private JLabel                           m_directionTextLabel;

   private boolean                          m_isNormalMode;
   /**
    * Set false when the mode cannot be read or is neither 2 nor 5.
    */
   private boolean                          m_validMode = true; 
   /**
    * m_currTabIndex is the tab whose alignment this screen tracks. m_newTabIndex holds the tab
    * requested while an abort is pending.
    */
   private int                              m_currTabIndex = 0;
   private int                              m_newTabIndex  = 0;

   /**
    * Non-null while an abort is being polled. checkCloseScreen reads it under m_semaphore to tell
    * whether an abort is already pending.
    */
   private Alarm                            m_alarm;
   private boolean                          m_shutdownStatus = true;
   private int                              m_alarmCount = MAX_ALARM_COUNT;
   private Object                           m_semaphore = new Object();

   public QuantarAlignmentScreen()
   {
      // All seven panels are created whatever the configuration. Only addSelectiveTabs decides
      // which ones become tabs.
      Audit.audit(1009, FILE, "Enter QuantarAlignmentScreen construtor");
  
      m_tabbedPane = new JTabbedPane();
      m_tabbedPane.setName("TabbedPane");
      m_commonPanel    = new JPanel();
      m_commonPanel.setName("CommonPanel");
      m_notePanel      = new JPanel();
      m_notePanel.setName("NotePanel");
      m_commonButtonPanel    = new JPanel();
      m_commonButtonPanel.setName("CommonButtonPanel");

      m_changeModeButton = new JButton();
      m_changeModeButton.setName("ChangeModeButton");          
      m_changeNormalModeButton = new JButton();
      m_changeNormalModeButton.setName("ChangeNormalModeButton");
      m_changeServiceModeButton = new JButton();
      m_changeServiceModeButton.setName("ChangeServiceModeButton");
      m_resetButton    = new JButton();
      m_resetButton.setName("ResetButton");
      m_dekeyButton    = new JButton();
      m_dekeyButton.setName("CommonDekeyButton");
      m_modeLabel      = new JLabel();
      m_modeLabel.setName("ModeLabel");
      m_directionTextLabel = new JLabel();
      m_directionTextLabel.setName("DirectionTextLabel");
      m_refModPanel = new QuantarRefModAlignmentPanel(this);
      m_refModPanel.setName("RefModPanel");
      m_txDevScreen    = new QuantarTxDeviationScreen(this);
      m_txDevScreen.setName("TxDevPanel");
      m_powerOutScreen = new QuantarPowerOutputScreen(this);
      m_powerOutScreen.setName("PowerOutPanel");
      m_refOscScreen   = new QuantarRefOscillatorFreq(this);
      m_refOscScreen.setName("RefOscPanel");
      m_rssiCalScreen  = new QuantarRssiCalibrationScreen(this);
      m_rssiCalScreen.setName("RefOscPanel");
      m_battEqualScreen= new QuantarBatteryEqualizationScreen(this);
      m_battEqualScreen.setName("BattEqualPanel");
      m_astroSimulcast = new QuantarAstroSimulcastAlignment(this);
      m_astroSimulcast.setName("AstroSimulcastPanel");
      
      /* Configuration UI indication */
      if (System.getProperty("css.core.deviceandhwtype", "UNKNOWN").indexOf("STR 3000 Simulcast Radio")<0)
         m_isSimulcastApp=false;
      // m_isRxOnly follows CSSUtilities.isApplicationRxOnly. The check just above clears
      // m_isSimulcastApp unless the css.core.deviceandhwtype property contains the simulcast radio
      // name; an unset property reads as UNKNOWN and so clears it. In this class both flags are
      // set only here, and they decide the tab layout.
      if (!CSSUtilities.isApplicationRxOnly())
   	  	m_isRxOnly=false;

      Audit.audit(1010, FILE, "Exit QuantarAlignmentScreen construtor");
   }
   
   
   /** 
    *<PRE>
    *METHOD:       buildScreen()
    *RETURNS:n.a.
    *ARGUMENTS:    Object g_window, StatusBarListener g_statusBarListener, GenericScreenMaker g_screenMaker
    *COLABORATORS:
    *
    *USAGE:        Builds the screen
    *</PRE>
    **/
   public void buildScreen( Object g_window, StatusBarListener g_statusBarListener, GenericScreenMaker g_screenMaker)
   {
      MENU_ITEM_NAME = "Alignment Screens";

      Audit.audit(1009, FILE,"Enter buildScreen() arguments: g_window = " + g_window + ", g_statusBarListener = " + g_statusBarListener);

      /* Intialize instance variables */
      m_window              = (UIInternalFrame)          g_window;
      m_screenMaker         = g_screenMaker;
      m_statusBarListener   = g_statusBarListener;
      // Normal Mode is assumed until updateModeDependencies reads the real mode. The initial
      // button text below matches this assumption.
      m_isNormalMode  = true;

      setLayout(new GridBagLayout());
      m_commonPanel.setLayout(new GridBagLayout());
      // Two rows: the mode label above the instruction label.
      m_notePanel.setLayout(new GridLayout(2,0));

      /*  Add components to tabbed panel */
      m_refModPanel.buildScreen(m_window, m_statusBarListener, m_tabbedPane, this);
      m_txDevScreen.buildScreen(m_window,m_statusBarListener,m_tabbedPane);
      m_powerOutScreen.buildScreen(m_window,m_statusBarListener,m_tabbedPane);
      m_refOscScreen.buildScreen(m_window,m_statusBarListener,m_tabbedPane);
      m_rssiCalScreen.buildScreen(m_window,m_statusBarListener,m_tabbedPane);
      m_battEqualScreen.buildScreen(m_window,m_statusBarListener,m_tabbedPane);
      m_astroSimulcast.buildScreen(m_window,m_statusBarListener,m_tabbedPane);
      
      /* Add Tabs depending on the applcation & hardware */
      addSelectiveTabs();

      /* Add the listener to the Tabbed Pane */
      m_tabbedPane.addChangeListener(this);
      
      // All panels start disabled, including those that were not added as tabs.
      m_commonPanel.setEnabled(false);
      m_notePanel.setEnabled(false);
      m_commonButtonPanel.setEnabled(false);
      m_refModPanel.setEnabled(false);
      m_txDevScreen.setEnabled(false);
      m_powerOutScreen.setEnabled(false);
      m_refOscScreen.setEnabled(false);
      m_rssiCalScreen.setEnabled(false);
      m_battEqualScreen.setEnabled(false);
      m_astroSimulcast.setEnabled(false);
      
      GridBagConstraints gbc0 = new GridBagConstraints();
      gbc0.fill = GridBagConstraints.HORIZONTAL;
      add(m_tabbedPane, gbc0);

      // A single space keeps each label one text line high before the mode is known.
      m_modeLabel.setText(" ");
      m_notePanel.add(m_modeLabel);
      m_directionTextLabel.setText(" ");
      m_notePanel.add(m_directionTextLabel);
      GridBagConstraints gbcNote0 = new GridBagConstraints();
      gbcNote0.fill = GridBagConstraints.HORIZONTAL;
      m_commonPanel.add(m_notePanel,gbcNote0);

      m_changeModeButton.setToolTipText(TO_SERVICE_MODE_BUTTON_TOOLTIP);
      m_changeModeButton.setText(TO_SERVICE_MODE_BUTTON_TEXT);
      // Focus moves from the mode button to the reset button, then back to the tabs.
      m_changeModeButton.setNextFocusableComponent(m_resetButton);
      m_statusBarListener.registerComponent(m_changeModeButton, TO_SERVICE_MODE_BUTTON_STATUS_MSG);
      m_commonButtonPanel.add(m_changeModeButton);

      m_resetButton.setToolTipText(RESET_BUTTON_TOOLTIP);
      m_resetButton.setText(RESET_BUTTON_TEXT);
      m_resetButton.setNextFocusableComponent(m_tabbedPane);
      m_statusBarListener.registerComponent(m_resetButton,RESET_BUTTON_STATUS_MSG);
      m_commonButtonPanel.add(m_resetButton);

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.fill    = GridBagConstraints.HORIZONTAL;
      // Row 1 of the common panel, below the note panel.
      m_commonPanel.add(m_commonButtonPanel,gbc);

      GridBagConstraints gbc1 = new GridBagConstraints();
      gbc1.gridx = 0;
      gbc1.gridy = 1;
      gbc1.fill    = GridBagConstraints.HORIZONTAL;
      // Row 1 of the screen, below the tab pane in row 0.
      add(m_commonPanel,gbc1);

      
      // The buttons stay disabled until updateModeDependencies reports a mode.
      disableScreen();

      Audit.audit(1010, FILE,"Exit buildScreen() method ");

   }


   /**
    *<PRE>
    *METHOD:       initialize()
    *RETURNS:n.a. 
    *ARGUMENTS:    none
    *COLABORATORS:
    *USAGE:        Called when user selects screen from generic menu
    *</PRE>
    **/
   public void initialize()
   {
      // Locks the window until initializationCompleted unlocks it, restores the full abort budget,
      // returns to the first tab and disables all controls. The mode button and reset button come
      // back only when updateModeDependencies reads the mode.
      Audit.audit(1009, FILE,"Enter initialize()");

      m_window.lockWindow();
      m_alarmCount = MAX_ALARM_COUNT;
      // Selecting tab 0 can fire stateChanged while m_currTabIndex still holds the previous tab.
      // The assignment after it makes tab 0 current in every case.
      m_tabbedPane.setSelectedIndex(ZERO_INDEX);
      m_currTabIndex = ZERO_INDEX;
      disableScreen();
      
      /* Initialize screens depending on the Application*/
      initializeSelectiveTabs();
      
      Audit.audit(1010, FILE,"Exit initialize()");
   }
   
   
   /**
    * <PRE>
    * METHOD:       addSelectiveTabs()
    * RETURNS:      n.a.
    * ARGUMENTS:    none
    * USAGE:        Add Tabs depending on the Application
    * </PRE>
    */
	public void addSelectiveTabs(){

		// There are three layouts: simulcast Rx-only gets three tabs, simulcast dual gets seven,
		// and non-simulcast gets six. m_isRxOnly is not consulted when the application is not
		// simulcast. Tabs go in at consecutive indices, so each index constant is the final
		// position of its tab. Reference Oscillator is at index 0 in every layout, and that is the
		// tab initialize() selects.
		if(m_isSimulcastApp) {
			
			if(m_isRxOnly) {
				
				/* simulcast application and hardware is Rx Only */
				m_tabbedPane.insertTab(REFOSC_ALIGNMENT, null, m_refOscScreen, null, ZERO_INDEX);
				m_tabbedPane.insertTab(RSSICAL_ALIGNMENT, null, m_rssiCalScreen, null, ONE_INDEX);
				m_tabbedPane.insertTab(BATTEQUAL_ALIGNMENT, null, m_battEqualScreen, null, TWO_INDEX);
			}
			else {
				
				/* Simulcast application and hardware is Dual */ 		
				m_tabbedPane.insertTab(REFOSC_ALIGNMENT, null, m_refOscScreen, null, ZERO_INDEX);
				m_tabbedPane.insertTab(TXDEV_ALIGNMENT, null, m_txDevScreen, null, ONE_INDEX);
				m_tabbedPane.insertTab(POWEROUT_ALIGNMENT, null, m_powerOutScreen, null, TWO_INDEX);
				m_tabbedPane.insertTab(REFMOD_ALIGNMENT, null, m_refModPanel, null, THREE_INDEX);
				m_tabbedPane.insertTab(RSSICAL_ALIGNMENT, null, m_rssiCalScreen, null, FOUR_INDEX);
				m_tabbedPane.insertTab(BATTEQUAL_ALIGNMENT, null, m_battEqualScreen, null, FIVE_INDEX);
				m_tabbedPane.insertTab(ASTROSIMUL_ALIGNMENT, null, m_astroSimulcast, null, SIX_INDEX);
			}
		}

		else{
			/* Non Simulcast Dual application */	
			m_tabbedPane.insertTab(REFOSC_ALIGNMENT, null, m_refOscScreen, null, ZERO_INDEX);
			m_tabbedPane.insertTab(TXDEV_ALIGNMENT, null, m_txDevScreen, null, ONE_INDEX);
			m_tabbedPane.insertTab(POWEROUT_ALIGNMENT, null, m_powerOutScreen, null, TWO_INDEX);
			m_tabbedPane.insertTab(REFMOD_ALIGNMENT, null, m_refModPanel, null, THREE_INDEX);
			m_tabbedPane.insertTab(RSSICAL_ALIGNMENT, null, m_rssiCalScreen, null, FOUR_INDEX);
			m_tabbedPane.insertTab(BATTEQUAL_ALIGNMENT, null, m_battEqualScreen, null, FIVE_INDEX);
		}
	}
	
	/**
	 * <PRE>
	 * METHOD:      initializeSelectiveTabs()
	 * RETURN:      n.a.
	 * ARGUMENTS:   n.a.
	 * USAGE:       Initialise tabs depending on the Application
	 * </PRE>
	 */
	public void initializeSelectiveTabs(){

		// Must initialize exactly the panels that addSelectiveTabs placed as tabs for the same
		// configuration.
		if(m_isSimulcastApp) {

			if(m_isRxOnly) {
				
				/* simulcast application and hardware is Rx Only */
				m_refOscScreen.initialize();
				m_rssiCalScreen.initialize();
				m_battEqualScreen.initialize();
			}
			
			else{
				
				/* Simulcast application and hardware is Dual */
				m_refModPanel.initialize();
				m_txDevScreen.initialize();
				m_powerOutScreen.initialize();
				m_refOscScreen.initialize();
				m_rssiCalScreen.initialize();
				m_battEqualScreen.initialize();
				m_astroSimulcast.initialize();
			}
		}
		else{
				/* Non Simulcast Dual application */
				m_refModPanel.initialize();
				m_txDevScreen.initialize();
				m_powerOutScreen.initialize();
				m_refOscScreen.initialize();
				m_rssiCalScreen.initialize();
				m_battEqualScreen.initialize();
		}
	}


   /**
    *<PRE>
    *METHOD:       initializationCompleted()
    *RETURNS:n.a. 
    *ARGUMENTS:    n.a.
    *COLABORATORS:
    *USAGE:        Called when required subscriptions are completed.
    *
    *</PRE>
    **/
   public void initializationCompleted()
   {
      // Pairs with the lockWindow in initialize(). Parameters are loaded only for the current tab
      // and only if the window is visible. Other tabs load theirs when stateChanged makes them
      // current.
      m_window.unlockWindow();
      if(m_window.isVisible())
         ((QuantarAlignable)m_tabbedPane.getComponentAt(m_currTabIndex)).initParams();
   }

   /**
    * <PRE>
    * METHOD:       stateChanged()
    * RETURNS:      n.a.
    * ARGUMENTS:    ChangeEvent
    * COLABORATORS:
    * USAGE        Called whenever user selects another tab
    * </PRE>
    **/
   public void stateChanged(ChangeEvent e)
   { 
      // Runs for every selection change, including the ones this class makes itself with
      // setSelectedIndex. Because of the comparison with m_currTabIndex, moving the selection back
      // to the current tab does nothing, so the listener does not loop.
      Audit.audit(1009,FILE,"Enter stateChanged()");
      /* Depending on the tabs chosen check to see if already an alignment is in progess
         on the current tab */
      if (m_tabbedPane.getSelectedIndex() != m_currTabIndex) {
         if ( checkAlignmentInProgress() == true){
            // On a confirmed abort the requested tab is only remembered in m_newTabIndex. The
            // selection goes back to the running tab, and alarmCall switches to the remembered tab
            // once that tab reports its shutdown finished.
            if(PnmDialog.confirm(m_window, "alignment_in_progress_do_you_want_to_abort")){
               m_newTabIndex = m_tabbedPane.getSelectedIndex();
               m_tabbedPane.setSelectedIndex(m_currTabIndex);
               // Held while the abort starts. checkCloseScreen reads m_alarm under the same lock,
               // so it sees either no alarm or the new one.
               synchronized(m_semaphore){
                  abortAlignment();
               }
            }
            else{
               // Declined: the selection snaps back to the tab whose alignment keeps running.
               m_tabbedPane.setSelectedIndex(m_currTabIndex);
            }
         }
         else {
            /* An Alignment is not in Progress and the user selects another tab. */
            m_currTabIndex = m_tabbedPane.getSelectedIndex();
            ((QuantarAlignable)(m_tabbedPane.getComponentAt(m_currTabIndex))).initParams();
         }
      }
      Audit.audit(1010,FILE,"Exit stateChanged()");
   } 


   /**
    * <PRE>
    * METHOD:       alarmCall()
    * RETURNS:      n.a.
    * ARGUMENTS:    Object data
    * USAGE:        This is a Timer Callback function that will alarm this
    *               object.
    * </PRE>
    */
   public void alarmCall(Object data) {

      // Polls the current tab after abortAlignment asked it to shut down. The tab's
      // isShutdownCompleted result picks the path: 0 means finished, 2 goes straight to the
      // give-up branch, and any other value re-arms the alarm for another check. Once polling ends
      // with the window still visible, the window that abortAlignment locked is unlocked again.
      Audit.audit(1009,FILE,"Enter alarmCall()");

      // Each call uses up one check. abortAlignment resets the count to 30, so the first call
      // leaves 29. The thirtieth call leaves 0, which takes the give-up branch even if shutdown is
      // still running.
      m_alarmCount--;

      // m_currTabIndex still names the tab being aborted. stateChanged left the selection on it
      // and saved the requested tab in m_newTabIndex.
      try {
         // Timer has gone off. Check to see if the current tab has finished shutting down
         QuantarAlignable quantarAlignable = (QuantarAlignable)(m_tabbedPane.getComponentAt(m_currTabIndex));
         if (m_alarmCount != 0 && 
             quantarAlignable.isShutdownCompleted() != 2) {

            if (quantarAlignable.isShutdownCompleted() == 0) {

               // The shutdown has completed.
               // Check to see if the AlignmentScreen can be closed safely.
               if (!m_window.isVisible()) {
                  // The window was hidden while waiting, so the screen is closed instead of moving
                  // to another tab.
                  closeScreen(true);
                  m_alarm = null;
               }
               else {
                  // The window is still open: make the newly selected tab current.
                  synchronized(m_semaphore) {
                     m_alarm = null;
                     m_window.unlockWindow();
                     // This selection change runs stateChanged again while m_currTabIndex still
                     // holds the old tab. Reading the index back afterwards keeps m_currTabIndex
                     // on whatever tab the pane really shows.
                     m_tabbedPane.setSelectedIndex(m_newTabIndex);
                     m_currTabIndex = m_tabbedPane.getSelectedIndex();
                     ((QuantarAlignable)(m_tabbedPane.getComponentAt(m_currTabIndex))).initParams();
                  }
               }
            }
            else {
               // Shutdown still in progress; check again later.
               synchronized(m_semaphore) {
                  // Shutdown is not finished yet, so another check is scheduled. m_alarm stays
                  // non-null, which tells checkCloseScreen that an abort is already under way.
                  m_alarm = new Alarm(1 * 500, this);
                  m_alarm.start();
               }
            }
         }
         else {
            // It seems that the alignment cannot be aborted. Throw an alarm and exit
            synchronized(m_semaphore) {
               // Giving up, either because the count ran out or because the tab reported 2.
               // Clearing m_alarm means a later close request asks the user again.
               m_alarm = null;
            }

            if (!m_window.isVisible()) {
               closeScreen(true);
            }
            else {
               popupError("unable_to_abort_alignment");
               m_window.unlockWindow();
            }
         }
      }
      catch(Exception exp) {
         // Any failure while polling ends polling the same way as running out of checks. This
         // includes a tab component that is not a QuantarAlignable.
         exp.printStackTrace();
         Audit.audit(1002,FILE,"Caught exception "  + exp + " while aborting alignment");
         synchronized(m_semaphore) {
            m_alarm = null;
         }

         if (!m_window.isVisible()) {
            closeScreen(true);
         }
         else {
            popupError("unable_to_abort_alignment");
            m_window.unlockWindow();
         }
      }
      Audit.audit(1010, FILE, "Exit alarmCall()");
   }


   /** 
    *<PRE>
    *METHOD:       updateNormalModeScreen()
    *RETURNS:n.a. 
    *ARGUMENTS:    n.a.
    *COLABORATORS:
    *USAGE:        Modifies GUI to indicate the station is in Normal Mode.
    *
    *</PRE>
    **/
   private void updateNormalModeScreen()
   {
      Audit.audit(1009, FILE,"Enter updateNormalModeScreen()");

      m_modeLabel.setText(NORMAL_MODE_TEXT);
      m_directionTextLabel.setText(NORMAL_MODE_INSTRUCTION);
      m_changeModeButton.setText(TO_SERVICE_MODE_BUTTON_TEXT);
      m_changeModeButton.setToolTipText(TO_SERVICE_MODE_BUTTON_TOOLTIP);
      m_statusBarListener.registerComponent(m_changeModeButton,TO_SERVICE_MODE_BUTTON_STATUS_MSG);
      disableAlignmentPanel();
      Audit.audit(1010, FILE,"Exit updateNormalModeScreen()");
   }


   /** 
    *<PRE>
    *METHOD:       updateServiceModeScreen()
    *RETURNS:n.a. 
    *ARGUMENTS:    n.a.
    *COLABORATORS:
    *USAGE:        Modifies GUI to indicate the station is in Service Mode.
    *
    *</PRE>
    **/
   private void updateServiceModeScreen()
   {
      Audit.audit(1009, FILE,"Enter updateServiceModeScreen()");

      m_modeLabel.setText(SERVICE_MODE_TEXT);
      m_directionTextLabel.setText(SERVICE_MODE_INSTRUCTION);
      m_changeModeButton.setText(TO_NORMAL_MODE_BUTTON_TEXT);
      m_changeModeButton.setToolTipText(TO_NORMAL_MODE_BUTTON_TOOLTIP);
      m_statusBarListener.registerComponent(m_changeModeButton,TO_NORMAL_MODE_BUTTON_STATUS_MSG);
      enableAlignmentPanel();
      Audit.audit(1010, FILE,"Exit updateServiceModeScreen()");
   }


   /**
    *<PRE>
    ** METHOD:       checkAlignmentInProgress()
    *RETURNS:      boolean
    *ARGUMENTS:    n.a
    *COLABORATORS:
    *
    *USAGE:        Returns whether an alignment is in progress on the current tab.
    *
    *</PRE>
    **/
   private boolean  checkAlignmentInProgress()
   {
      Audit.audit(1009, FILE,"Enter checkAlignmentInProgress()");
      // Looks only at the current tab; an alignment on any other tab is not reported.
      QuantarAlignable quantarAlignable = ((QuantarAlignable)m_tabbedPane.getComponentAt(m_currTabIndex));
      Audit.audit(1010, FILE,"Exit checkAlignmentInProgress()");
      return quantarAlignable.isAlignmentInProgress();

   }

   /**
    *<PRE>
    *METHOD:       disableScreen()
    *RETURNS:n.a. 
    *ARGUMENTS:    n.a.
    *COLABORATORS:
    *
    *USAGE:        Disables the common GUI.
    *
    *</PRE>
    **/
   public void disableScreen()
   {
      Audit.audit(1009, FILE,"Enter disableScreen()");
      m_changeModeButton.setEnabled(false);
      m_resetButton.setEnabled(false);
      disableAlignmentPanel();
      Audit.audit(1010, FILE,"Exit disableScreen()");
   }  


   /**
    *<PRE>
    *METHOD:       disableAlignmentPanel()
    *RETURNS:n.a. 
    *ARGUMENTS:    n.a.
    *COLABORATORS:
    *
    *USAGE:        Disables the alignment GUI screen.
    *
    *</PRE>
    **/
   private void disableAlignmentPanel()
   {
      Audit.audit(1009, FILE,"Enter disableAlignmentPanel()" );
      // Walks only the tabs actually present, so panels left out by addSelectiveTabs are not
      // touched. Every tab component must implement QuantarAlignable, or the cast throws.
      for (int i=0; i<m_tabbedPane.getTabCount(); i++)
         ((QuantarAlignable)m_tabbedPane.getComponentAt(i)).disableGuiControl();
      Audit.audit(1010, FILE,"Exit disableAlignmentPanel()" );
   } 


   /**
    *<PRE>
    *METHOD:       enableAlignmentPanel()
    *RETURNS:n.a. 
    *ARGUMENTS:    n.a. 
    *COLABORATORS:
    *
    *USAGE:        Enables the alignment GUI screen.
    *
    *</PRE>
    **/
   private void enableAlignmentPanel()
   {
      Audit.audit(1009, FILE,"Enter enableAlignmentPanel()" );
      // Enabling restores each tab's default control state rather than switching on every control.
      for (int i=0; i<m_tabbedPane.getTabCount(); i++)
         ((QuantarAlignable)m_tabbedPane.getComponentAt(i)).setDefaultGuiControlState();
      Audit.audit(1010, FILE,"Exit enableAlignmentPanel()" );
   } 


   /** 
    *<PRE>
    *METHOD:       abortAlignment()
    *RETURNS:n.a. 
    *ARGUMENTS:    n.a.
    *COLABORATORS:
    *
    *USAGE:        Aborts the confirmed alignment.
    *
    *</PRE>
    **/
   private void  abortAlignment()
   {
      // Asks the current tab to stop, then polls it through alarmCall. The count is reset, so each
      // abort gets the full 30 checks. The window stays locked until alarmCall unlocks it. If
      // creating or starting the Alarm throws, m_alarm is left null, the window is not locked, and
      // nothing polls the tab.
      Audit.audit(1009, FILE,"Enter abortAlignment()");

      // Inform the CurrentTabPanel to shutDown Alignment procedures
      ((QuantarAlignable)(m_tabbedPane.getComponentAt(m_currTabIndex))).shutDownAlignment();

      try  {
         m_alarmCount = MAX_ALARM_COUNT;
         m_alarm = new Alarm(1 * 500, this, null);
         m_alarm.start();
         m_window.lockWindow();
      }
      catch (Exception exp)  {
         Audit.audit(1002, FILE, "Caught exception " +exp+ " while starting alarm object");
         m_alarm = null;
      }
      Audit.audit(1010, FILE,"Exit abortAlignment(): abortStatus = " + m_shutdownStatus);
   }


   /** 
    *<PRE>
    *METHOD:       updateChangeModeDependencies() 
    *RETURNS:n.a. 
    *ARGUMENTS:    int g_error
    *COLABORATORS:
    *
    *USAGE:        Handles the response to a change mode request.
    *
    *</PRE>
    **/
   public void updateChangeModeDependencies(int g_error)
   {
      Audit.audit(1009,FILE, "Enter updateNormalModeDependencies(): g_error" + g_error);

      // The window is unlocked before the result is checked, so success and failure both leave it
      // usable.
      m_window.unlockWindow();

      // On success the screen manager is suspended and the labels show the device resetting. The
      // buttons are not re-enabled here.
      if (g_error == 0)
      {
         // successfully changed mode
         ScreenManager.suspend();
         m_modeLabel.setText("Device Is Resetting. Please Wait.");
         m_directionTextLabel.setText(" ");
         repaint();

      }
      else
      {
         // failure changing the device mode
         Audit.audit(1002, FILE, "Unable to Change mode");
         popupInfo("unable_to_change_mode");
      }
      Audit.audit(1010, FILE,"Exit updateNormalModeDependencies()" );
   }


   /**
    *<PRE>
    *METHOD:       updateResetDependencies()
    *RETURNS:n.a. 
    *ARGUMENTS:    int g_error
    *COLABORATORS:
    *
    *USAGE:        Displays appropriate message based upon whether the
    *              reset request was successful or not.
    *
    *</PRE>
    **/
   public void updateResetDependencies(int g_error)
   {
      Audit.audit(1011, FILE,"Enter updateResetDependencies(): g_error = " + g_error );
      m_window.unlockWindow();

      // Same pattern as a mode change: on success the screen is suspended and left showing the
      // reset message.
      if (g_error == 0)  
      {
         // display confirmation of success to user
         ScreenManager.suspend();
         m_modeLabel.setText("Device Is Resetting.");
         m_directionTextLabel.setText(" ");
         repaint();

      }
      else {
         // display failure notification to user.
         Audit.audit(1002, FILE, "Unable to reset station " );
         popupError("unable_to_reset_device");
      }
      Audit.audit(1012, FILE,"Exit updateResetDependencies()");
   }


   /**
    *<PRE>
    *METHOD:       checkUserResponse() 
    *RETURNS:      boolean
    *ARGUMENTS:    none
    *COLABORATORS:
    *
    *USAGE:        Asks the user to confirm a mode change and triggers it.
    *
    *</PRE>
    **/
   public boolean checkUserResponse()
   {
      // Always returns false. The mode change is not signalled through the result but by clicking
      // one of two buttons that are never placed on a panel here, which only runs their registered
      // listeners. The button follows m_isNormalMode: in Normal Mode the Service Mode button is
      // clicked, and the other way round.
      Audit.audit(1009, FILE,"Enter checkUserResponse()");

      if(checkAlignmentInProgress())
         PnmDialog.info(m_window, "stop_alignment_session_first");
      else if (PnmDialog.confirm (m_window,"change_mode_request"))
      {
         if (m_isNormalMode)
         {
            m_changeServiceModeButton.doClick();

         }
         else
         {
            m_changeNormalModeButton.doClick();
         }
      }

      Audit.audit(1010, FILE,"Exit checkUserResponse()");
      return false;
   }


   /**
    *<PRE>
    *METHOD:       checkResetUserResponse() 
    *RETURNS:      boolean
    *ARGUMENTS:    none
    *
    *USAGE:        Returns user's response as to whether reset request
    *              should be issued or not.
    *
    *</PRE>
    **/
   public boolean checkResetUserResponse()
   {
      // True only when no alignment is running on the current tab and the user confirms the reset.
      Audit.audit(1009, FILE,"Enter checkResetUserResponse()");
      boolean status = false;

      if(checkAlignmentInProgress())
         PnmDialog.info(m_window, "stop_alignment_session_first");
      else if (PnmDialog.confirm(m_window, "reset_device_request"))
         status = true;

      Audit.audit(1010, FILE,"Exit checkResetUserResponse(): status = " + status);
      return status;
   }


   /**
    * <PRE>
    * METHOD:       checkCloseScreen()
    * RETURNS:      boolean
    * ARGUMENTS:    none
    *
    * USAGE:        Checks if the user have requested to quit or there is a
    *               request already being processed.
    * </PRE>
    * */
   public boolean checkCloseScreen() {

      // Returns false while the window is visible and the current tab has an alignment running; in
      // every other case it returns true after calling close(). In the false case close() is still
      // called when the user confirms the abort or when an abort is already pending, but the
      // result stays false.
      Audit.audit(1009, FILE,"Enter checkCloseScreen()");
      boolean status = true;

      // If the Screen is not visible, make the Alignment Screen menu item
      // accessible again.
      if (!m_window.isVisible())
         EngineUtilities.getMainApplicationWindow().enableActionItem("Alignment_Screen");

      // Lets check to see if an alignment is in progress.
      if (m_window.isVisible() && checkAlignmentInProgress()){
         status = false;
         synchronized(m_semaphore){
            // A null m_alarm means no abort is pending, so the user is asked first. Otherwise the
            // earlier abort is left to finish with no second prompt.
            if (m_alarm == null){
            // The user may have chosen the exit button to quit on the screen.
            // Check to see if he wants to abort first.
            if (PnmDialog.confirm(m_window, "alignment_in_progress_do_you_want_to_abort")) {
               // The menu item disabled below is re-enabled in this class only at the top of
               // checkCloseScreen, and only when the window is not visible.
               close();
               // Disable the AlignmentScreen Tab in the Main Menu so that the user
               // does not get confused that an alignment is still in progress 
               //for the current tab he had selected.
               EngineUtilities.getMainApplicationWindow().disableActionItem("Alignment_Screen");
               abortAlignment();
            }
         }
            else {
            // An abort is already in progress.
            close();
               // Disable the AlignmentScreen Tab in the Main Menu so that the user
               // does not get confused that an alignment is still in progress 
               //for the current tab he had selected.
               EngineUtilities.getMainApplicationWindow().disableActionItem("Alignment_Screen");
         }
         }
      }
      else {
         close();
      }

      Audit.audit(1010, FILE,"Exit checkCloseScreen(): status = " + status);
      return status;
   }


   /**
    * <PRE>
    * METHOD:       checkInitStatus()
    * RETURNS:      boolean
    * ARGUMENTS:    none
    * DESCRIPTION:  returns true if the window is visible
    * </PRE>
    */
   public boolean checkInitStatus() {
      return m_window.isVisible();
   }


   /**
    *<PRE>
    *METHOD:       closeScreen()
    *RETURNS:n.a. 
    *ARGUMENTS:    int g_error 
    *COLABORATORS:
    *
    *USAGE:        Logs an error received while closing the session
    *</PRE>
    **/
   public void closeScreen(int g_error)
   {
      Audit.audit(1009, FILE,"Enter closeScreen(): g_error = " + g_error );
      if (g_error != 0)
         Audit.audit(1002, FILE, "Received error " + g_error + " while trying to close session");
      Audit.audit(1010, FILE,"Exit closeScreen()");
   }


   /**
    *<PRE>
    *METHOD:       realTimeUpdate()
    *RETURNS:n.a. 
    *ARGUMENTS:    Object data
    *COLABORATORS:
    *
    *USAGE:        Handles real time updates from the station
    *
    *</PRE>
    **/
   public void realTimeUpdate(Object data)
   {
      // Null data is ignored, and so is any error code other than 0 and -262160.
      RealTimeDataObject g_data = (RealTimeDataObject) data;
      int index=0;
      Audit.audit(1009, FILE,"Enter realTimeUpdate()");

      if (g_data != null)
      {
         // Possibly an error fatal error happened on the station
         if (g_data.getError() == -262160) {

            // -262160 is handled as fatal: the user is told, a running alignment is aborted, and
            // the session is closed.
            Audit.audit(1004, FILE, "RealTimeDataObject error status = " + g_data.getError());

            // Inform the user of this error
            popupError(-262160);

            // Terminate the Alignment immediately if in progress
            if (checkAlignmentInProgress() == true)
               abortAlignment();

            // Lets close the session
            close();            
         }
         else if (g_data.getError() == 0) {

            // Each entry is matched by name, ignoring case, and names not listed here are skipped.
            // A NotFoundException skips only that entry, because index still advances after the
            // catch.
            while(index < g_data.getSize()) {

               try {
                  String name = g_data.getName(index);

                  if (name.equalsIgnoreCase("PowerOutSaveResponse")) {
                     m_powerOutScreen.updateSaveResponse(true);
                  }
                  else if (name.equalsIgnoreCase("PowerOutSaveError")) {
                     m_powerOutScreen.updateSaveResponse(false);
                  }
                  else if (name.equalsIgnoreCase("AlignmentKeyupError")) {
                     // The keyup error arrives as raw bytes and is converted to an int before
                     // going to the showing panel.
                     byte []keyupErrorBytes = (byte []) g_data.getValue(name);
                     handleRTSErrorResponse(Convert.toInteger(keyupErrorBytes));
                  }
               }
               catch (NotFoundException exp) {
                  Audit.audit(1001, FILE,"Name not found.");
               }
               index++;
            }
         }
      }
      Audit.audit(1010, FILE,"Exit realTimeUpdate()");
   }


   /**
    * <PRE>
    * METHOD:       handleRTSErrorResponse()
    * RETURNS:      n.a.
    * ARGUMENTS:    int
    * COLABORATORS: n.a.
    *
    * USAGE:        Forwards an error response to the showing alignment panel
    * </PRE>
    **/
   public void handleRTSErrorResponse(int g_error) {

      // Only the Reference Oscillator and Power Output panels take these errors, and only while
      // showing. A JTabbedPane shows just its selected tab, so at most one of them matches. If
      // neither is showing, the error is dropped.
      if (m_refOscScreen.isShowing()) {
         m_refOscScreen.handleRTSErrorResponse(g_error);
      }
      else if (m_powerOutScreen.isShowing()) {
         m_powerOutScreen.handleRTSErrorResponse(g_error);
      }
   }

   /**
    *<PRE>
    *METHOD:       startSession()
    *RETURNS:["Object[]"]
    *ARGUMENTS:    n.a. 
    *COLABORATORS:
    *
    *USAGE:        Prepares list of service requests.
    *
    *</PRE>
    **/
   public Object[] startSession()
   {
      Audit.audit(1009,FILE,"Enter start session");

      // list of service requests

      Byte g_error      = new Byte((byte)0);
      Byte g_deviceMode = new Byte((byte)0);
      Object[] g_rules = {g_error, g_deviceMode, QuantarAlignmentRules};

      Audit.audit(1010,FILE,"Exit start session " + g_rules);

      // return list of service requests
      return g_rules;
   }



   /**
    *<PRE>
    *METHOD:       handleStartSession() 
    *RETURNS:n.a. 
    *ARGUMENTS:    int g_error
    *COLABORATORS:
    *
    *USAGE:        Closes the screen if the session could not be started.
    *
    *</PRE>
    **/
   public void handleStartSession(int g_error)
   {
      Audit.audit(1009, FILE,"Enter handleStartSession(): g_error = " + g_error + "");

      // Any nonzero result closes the screen after telling the user.
      if (g_error != 0)
      {
         popupError("unable_to_start_session");
         close();
      }
      Audit.audit(1010, FILE,"Exit handleStartSession");
   }


   /**
    *<PRE>
    *METHOD:       updateModeDependencies() 
    *RETURNS:n.a. 
    *ARGUMENTS:    int g_error, Integer g_deviceMode
    *COLABORATORS:
    *
    *USAGE:        Updates the screen according to the station mode.
    *</PRE>
    **/
   public void updateModeDependencies(int g_error, Integer g_deviceMode)
   {

      // On success the mode and reset buttons are enabled before the value is checked. They are
      // therefore enabled even when the mode turns out unsupported and the screen is closed.
      Audit.audit(1009 , FILE,"Enter updateModeDependencies(): g_error = " + g_error + ", g_deviceMode = " + g_deviceMode);

      if (g_error == 0) 
      {
         // mode request successful
         m_changeModeButton.setEnabled(true);
         m_resetButton.setEnabled(true);

         // g_deviceMode must be non-null whenever g_error is 0, or intValue throws.
         int statusValue = g_deviceMode.intValue();

         // 2 = normal mode, 5 = service mode
         if (statusValue == 2) 
         {
            m_validMode = true;
            updateNormalModeScreen();
            m_isNormalMode = true;
         }
         else if (statusValue == 5) 
         {
            m_validMode = true;
            updateServiceModeScreen();
            m_isNormalMode = false;
         }
         else 
         {
            // Any value other than 2 or 5 marks the screen invalid, and isScreenInValidMode then
            // reports false.
            m_validMode = false;

            // unsupported mode
            Audit.audit(1002, FILE, "the station is in Config mode");
            popupError("device_is_in_unknown_mode");
            close();

         }
      }
      else
      {
         m_validMode = false;

         // unable to retrieve the device mode. inform the user and close.
         Audit.audit(1002, FILE, "Unable to get device mode");
         popupError("unable_to_get_mode");
         close();
      }
      Audit.audit(1010, FILE,"Exit updateModeDependencies()");

   }

   /**
    *<PRE>
    *METHOD:       isScreenInValidMode() 
    *RETURNS:      boolean
    *ARGUMENTS:    n.a. 
    *COLABORATORS:
    *</PRE>
    **/
   public boolean isScreenInValidMode()
   {
      return m_validMode;
   }


   /**
    *<PRE>
    *METHOD:       updateKeyupStatusDependencies() 
    *RETURNS:n.a. 
    *ARGUMENTS:    int g_error, Integer g_keyupStatus
    *COLABORATORS:
    *
    *USAGE:        Handles an unexpected keyup of the station.
    *</PRE>
    **/
   public void updateKeyupStatusDependencies(int g_error, Integer g_keyupStatus)
   {
      // Acts only when the station reports keyed up (1) while in Service Mode with the window
      // visible; a keyup in Normal Mode is ignored. Confirming dekeys through the listeners of
      // m_dekeyButton. Declining closes and hides the screen and updates its menu item.
      Audit.audit(1009, FILE,"Enter updateKeyupStatusDependencies():" + "g_error = " + g_error + ", g_keyupStatus = " + g_keyupStatus);

      if (g_error == 0)  
      {
         // 1 = station keyed up
         if (g_keyupStatus.intValue() == 1 && !m_isNormalMode && m_window.isVisible())
         {
            if (PnmDialog.confirm(m_window, "unexpected_device_keyed_up_message"))
            {
               m_dekeyButton.doClick();
            }
            else
            {   
               closeScreen(true);
               m_window.setVisible(false);
               ScreenManager.getDeviceServiceMakerHandle().handleMenuItemDependencies(MENU_ITEM_NAME);
            }
         }
      }
      else
      {
         // A failed keyup status read is reported to the user only in Service Mode.
         if (!m_isNormalMode)
         {
            popupInfo("unable_to_determine_keyup_status_check_status_panel");
         }
      }
      Audit.audit(1010, FILE,"Exit updateKeyupStatusDependencies()");
   }


   /**
    *<PRE>
    *METHOD:       updateDekeyDependencies() 
    *RETURNS:n.a. 
    *ARGUMENTS:    int g_error
    *COLABORATORS:
    *
    *USAGE:        Closes the screen if the station could not be dekeyed.
    *</PRE>
    **/
   public void updateDekeyDependencies(int g_error)
   {
      Audit.audit(1009, FILE,"Enter updateDekeyDependencies(): g_error = " + g_error);

      // Only failures are handled; a successful dekey changes nothing here.
      if (g_error != 0)  
      {
         // display alarm to user
         popupError("unable_to_dekey_device_alignment_screen_will_be_closed");
         closeScreen(true);
      }
      Audit.audit(1010, FILE,"Exit updateDekeyDependencies()");
   }


	public boolean isApplicationRxOnly(){
		
		return m_isRxOnly;
		
	}

}
