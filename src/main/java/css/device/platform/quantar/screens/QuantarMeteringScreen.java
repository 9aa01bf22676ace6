package css.device.platform.quantar.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.util.Alarm;
import css.device.common.util.Alarmable;
import css.device.platform.quantar.tables.QuantarTranslationInfoRules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This class implements a screen that has the information required for the
 * metering functions of the infrastructure elements i.e Power Supplies,
 * Exciter, ReceiverModule , U.H.S.O.
 */
public class QuantarMeteringScreen extends GenericScreen implements
	ChangeListener, QuantarTranslationInfoRules, Alarmable {

	private final String FILE = "QuantarMeteringScreen";

	/**
	 * Values of m_stopMeteringStatus. alarmCall polls again while the status is IN_PROGRESS,
	 * starts the new tab on DONE, and closes the screen on STOP_ERROR.
	 */
	private final int DONE = 1;

	private final int IN_PROGRESS = 2;

	private final int STOP_ERROR = 3;

	private final String EXCITERPA_METERING = "Exciter/PA";

	private final String RECEIVER_METERING = "Receiver";

	private final String POWERSUPPLY_METERING = "Power Supply";

	private final String UHSO_METERING = "UHSO";

	public final int ZERO_INDEX = 0;

	public final int ONE_INDEX = 1;

	public final int TWO_INDEX = 2;

	public final int THREE_INDEX = 3;

	public QuantarExciterPaPanel m_exciterPa;

	public QuantarReceiverPanel m_receiver;

	public QuantarPowerSupplyPanel m_pwrSupply;

	public QuantarUhsoPanel m_uhso;

	private JTabbedPane m_tabbedPane;

	private boolean m_validMode = true;

	private int m_currTabIndex = 0;

	// simple object used as a simple semaphore to control access to the
	// multi-threaded code
	private Object m_semaphore = new Object();
	
	// status of the stop metering request, checked by the alarm to decide if
	// it can continue
	private int m_stopMeteringStatus = DONE;

	/**
	 * Both flags start true and are cleared in the constructor when their check fails.
	 */
	boolean m_isSimulcastApp = true;
	boolean m_isRxOnly = true;

	private Alarm m_alarm = null;

	// Constructor for QuantarMeteringScreen object
	public QuantarMeteringScreen() {
		Audit
				.audit(1009, FILE,
						"Enter construtor");
		m_tabbedPane = new JTabbedPane();
		m_exciterPa = new QuantarExciterPaPanel();
		m_receiver = new QuantarReceiverPanel();
		m_pwrSupply = new QuantarPowerSupplyPanel();
		m_uhso = new QuantarUhsoPanel();

		// check to see if App is Simulcast or Sim Broadcast
		String applicationType = System.getProperty(
				"css.core.deviceandhwtype", "UNKNOWN");
		// This is a substring test, so any device type containing this phrase counts as simulcast.
		if (applicationType.indexOf("STR 3000 Simulcast Radio") < 0)
			m_isSimulcastApp = false;

		// check to see if this is Rx Only
		if (!CSSUtilities.isApplicationRxOnly())
			m_isRxOnly = false;

		
		Audit.audit(1010, FILE,
				"Exit construtor");

	}

	/**
	 * build the screen
	 * 
	 * @param window
	 *            UIInternalFrame
	 * @param statusBarListener
	 *            StatusBarListener
	 * @param screenMaker
	 *            GenericScreenMaker
	 */
	@Override
	public void buildScreen(Object window,
			StatusBarListener statusBarListener, GenericScreenMaker screenMaker) {
		MENU_ITEM_NAME = "Metering Screen";

		Audit.audit(1009, FILE,
				"Enter buildScreen");

		m_window = (UIInternalFrame) window;

		// saves off the component maker
		this.m_screenMaker = screenMaker;

		// link to the lay out for theGenericScreen object
		this.setLayout(new GridBagLayout());

		// call build screen in the panels
		m_exciterPa.buildScreen(m_window, statusBarListener);
		// Each panel must be built before addSelectiveTabs inserts it into the tabbed pane.
		m_receiver.buildScreen(m_window, statusBarListener);
		m_pwrSupply.buildScreen(m_window, statusBarListener);
		m_uhso.buildScreen(m_window, statusBarListener);

		// adds the tabs to the tabbed pane object based on device type
		addSelectiveTabs();

		// disable pane components
		m_exciterPa.setEnabled(false);
		m_receiver.setEnabled(false);
		m_pwrSupply.setEnabled(false);
		m_uhso.setEnabled(false);

		// adds a listener to the tabbed pane object.
		m_tabbedPane.addChangeListener(this);

		// sets the restraints of the object.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;

		// adds the tabbed pane to the GenericScreen object.
		this.add(m_tabbedPane, gridBagConstraints);

		// sets the focus on the tabbed pane.
		m_tabbedPane.requestFocus();

		Audit.audit(1010, FILE,
				"Exit buildScreen");

	}

	/**
	 * initialize all the fields: removes the changeListener, selects the first
	 * tab of the tabbed pane and initializes the panels
	 */
	@Override
	public void initialize() {
		Audit
				.audit(1009, FILE,
						"Enter initialize()");

		// Released in initializePanel, which also starts metering on the current tab.
		m_window.lockWindow();
		// The listener is detached while the selection is reset, so jumping back to tab 0 does not
		// start a stop-metering and alarm cycle. m_currTabIndex is reset to match.
		m_tabbedPane.removeChangeListener(this);
		m_tabbedPane.setSelectedIndex(ZERO_INDEX);
		m_currTabIndex = ZERO_INDEX;
		m_tabbedPane.addChangeListener(this);
		m_validMode = true;

		// initialize the panels

		this.initializeSelectiveTabs();

		Audit
				.audit(1010, FILE,
						"Exit initialize()");

	}

	public void addSelectiveTabs() {
		// Forcing the flag true makes the tab layout depend only on m_isRxOnly. The flag also
		// stays true for initializeSelectiveTabs.
		m_isSimulcastApp = true;
		if (m_isSimulcastApp) {
			// Without the Exciter/PA tab every tab index shifts down by one. m_currTabIndex
			// therefore names a tab position, not a fixed panel.
			if (m_isRxOnly) {
				m_tabbedPane.insertTab(RECEIVER_METERING, null,
						m_receiver, null, ZERO_INDEX);
				m_tabbedPane.insertTab(POWERSUPPLY_METERING,
						null, m_pwrSupply, null, ONE_INDEX);
				m_tabbedPane.insertTab(UHSO_METERING, null,
						m_uhso, null, TWO_INDEX);
				m_tabbedPane.setSelectedIndex(ZERO_INDEX);
			} else {
				m_tabbedPane.insertTab(EXCITERPA_METERING, null,
						m_exciterPa, null, ZERO_INDEX);
				m_tabbedPane.insertTab(RECEIVER_METERING, null,
						m_receiver, null, ONE_INDEX);
				m_tabbedPane.insertTab(POWERSUPPLY_METERING,
						null, m_pwrSupply, null, TWO_INDEX);
				m_tabbedPane.insertTab(UHSO_METERING, null,
						m_uhso, null, THREE_INDEX);
				m_tabbedPane.setSelectedIndex(ZERO_INDEX);
			}
		} else {
			m_tabbedPane.insertTab(EXCITERPA_METERING, null,
					m_exciterPa, null, ZERO_INDEX);
			m_tabbedPane.insertTab(RECEIVER_METERING, null,
					m_receiver, null, ONE_INDEX);
			m_tabbedPane.insertTab(POWERSUPPLY_METERING, null,
					m_pwrSupply, null, TWO_INDEX);
			m_tabbedPane.insertTab(UHSO_METERING, null,
					m_uhso, null, THREE_INDEX);
			m_tabbedPane.setSelectedIndex(ZERO_INDEX);
		}
	}

	/**
	 * The panels initialized here must match the tabs inserted in addSelectiveTabs.
	 */
	public void initializeSelectiveTabs() {
		if (m_isSimulcastApp) {
			if (m_isRxOnly) {
				m_receiver.initialize();
				m_pwrSupply.initialize();
				m_uhso.initialize();
			} else {
				m_exciterPa.initialize();
				m_receiver.initialize();
				m_pwrSupply.initialize();
				m_uhso.initialize();
			}
		} else {
			m_exciterPa.initialize();
			m_receiver.initialize();
			m_pwrSupply.initialize();
			m_uhso.initialize();
		}
	}

	/**
	 * sends the response information back the current screen panels
	 * 
	 * @param data
	 *            Object
	 */
	public void realTimeUpdate(Object data) {
		Audit
				.audit(1009, FILE,
						"Enter realTimeUpdate.");
		RealTimeDataObject rtmdata = (RealTimeDataObject) data;
		int errorCode = rtmdata.getError();
		switch (errorCode) {
		// Panels are offered the data in this order, and the first panel that returns true
		// consumes it. The lone semicolon ends the chain as an empty statement.
		case 0:
			// offer the data to each panel until one of them accepts it
			if (!m_exciterPa.realTimeUpdate(rtmdata))
				if (!m_receiver.realTimeUpdate(rtmdata))
					if (!m_pwrSupply.realTimeUpdate(rtmdata))
						if (!m_uhso.realTimeUpdate(rtmdata))
				;
			break;
		// This error code is dropped without a popup, and the screen stays open.
		case -262184:
			break;

		default:
			popupError(-262160);
			close();
		}


		Audit
				.audit(1010, FILE,
						"Exit realTimeUpdate");
	}

	public void initializePanel() {
		m_window.unlockWindow();

		// Metering starts only while the window is visible. Every tab component must implement
		// QuantarMeteringIntf for this cast to work.
		if (m_window.isVisible()) {
			((QuantarMeteringIntf) m_tabbedPane
					.getComponentAt(m_currTabIndex)).startMetering();
		}
	}

	/**
	 * starts the session on the screen and passes the rule information to the
	 * implementation
	 * 
	 * @return Object[]
	 */
	public Object[] startSession() {
		Audit
				.audit(1009, FILE,
						"Enter startSession()");

		Byte zeroByte = new Byte((byte) 0);
		Object[] ruleData = { zeroByte, zeroByte, QuantarMiscellaneousRules };
		Audit
				.audit(1010, FILE,
						"Exit startSession()");
		return ruleData;
	}

	/**
	 * returns a boolean value used in the GenericScreen
	 * 
	 * @return boolean
	 */
	public boolean isScreenInValidMode() {
		// An invalid mode closes the screen as a side effect of this check.
		boolean rtv = false;

		if (!m_validMode) {
			close();
		} else {
			rtv = true;
		}

		return rtv;
	}

	/**
	 * handles the error responses from the implementation
	 * 
	 * @param error
	 *            int
	 */
	public void handleStartSession(int error) {
		Audit
				.audit(1009, FILE,
						"Enter handleStartSession(): "
								+ "Error = " + error);
		
		if (error != 0) {
			popupError("unable_to_start_session");
			Audit.audit(1002, FILE,
					"Cannot start Measurement Session "
							+ "error");
			close();
		}
		
		Audit.audit(1010, FILE, "Exit handleStartSession");
	}

	public void handleStopMetering(int error) {
		// Shares the lock with alarmCall, which reads this status when the alarm fires.
		synchronized (m_semaphore) {
			if (error == 0) {
				m_stopMeteringStatus = DONE;
			} else {
				m_stopMeteringStatus = STOP_ERROR;
			}
		}
	}

	/**
	 * shuts the current session down
	 * 
	 * @param error
	 *            integer
	 */
	public void handleStopSession(int error) {
		Audit
				.audit(1009, FILE,
						"Enter handleStopSession(): "
								+ "g_error = " + error);

		if (error != 0) {
			Audit
					.audit(1002, FILE,
							"Received error " + error
									+ " while trying to close session");
		}

		Audit
				.audit(1010, FILE,
						"Exit handleStopSession()");

	}

	public void updateModeDependencies(int error, int mode) {
		Audit.audit(1009, FILE,
				"Enter method updateModeDependencies() " + "g_status = " + error
						+ " g_mode = " + mode);

		if (error == 0) {
			// Service Mode
			if (mode == 5) {
				m_validMode = true;
				m_exciterPa.setServiceMode();
				m_receiver.setServiceMode();
				m_pwrSupply.setServiceMode();
				m_uhso.setServiceMode();
			}
			// Normal Mode
			else if (mode == 2) {
				m_validMode = true;
				m_exciterPa.setNormalMode();
				m_receiver.setNormalMode();
				m_pwrSupply.setNormalMode();
				m_uhso.setNormalMode();
			} else {
				popupError("device_is_in_unknown_mode");
				m_validMode = false;
			}
		} else {
			popupError("unable_to_get_mode");
			m_validMode = false;
		}

		Audit.audit(1010, FILE,
				"Exit method updateModeDependencies() ");
	}

	/**
	 * performs a check on the state of the tabbed pane
	 */
	@Override
	public void stateChanged(ChangeEvent event) {
		Audit
				.audit(1009, FILE,
						"Enter stateChanged()");

		// Metering on the old tab is stopped before anything starts on the new one. The window
		// stays locked until alarmCall sees the stop finish.
		if (m_tabbedPane.getSelectedIndex() != m_currTabIndex) {
			synchronized (m_semaphore) {
				m_stopMeteringStatus = IN_PROGRESS;
			}
			((QuantarMeteringIntf) m_tabbedPane
					.getComponentAt(m_currTabIndex)).stopMetering();
			m_window.lockWindow();
			// The status stays IN_PROGRESS until the stop's reply, so alarmCall waits for it.
			m_alarm = new Alarm(500, this, null);
			m_alarm.start();
		}

		Audit
				.audit(1010, FILE,
						"Exit stateChanged()");
	}

	/**
	 * called by the alarm; waits for the stop metering request to finish and
	 * then starts metering on the selected tab
	 * 
	 * @param obj
	 *            Object
	 */
	@Override
	public void alarmCall(Object obj) {
		Audit
				.audit(1009, FILE,
						"Enter alarmCall()");

		synchronized (m_semaphore) 
		{
			if (m_stopMeteringStatus == IN_PROGRESS) 
			{
				m_alarm = new Alarm(500, this, null);
				m_alarm.start();
			} 
			else if (m_stopMeteringStatus == DONE) 
			{
				m_window.unlockWindow();
				// m_currTabIndex advances only after the stop has completed, so stateChanged
				// always compares against the tab last metered.
				m_currTabIndex = m_tabbedPane.getSelectedIndex();
				((QuantarMeteringIntf) m_tabbedPane.getComponentAt(m_currTabIndex))
						.startMetering();
			} else 
			{
				popupError("unable_to_stop_metering");
				// A failed stop closes the whole screen instead of starting the new tab.
				closeScreen(true);
			}
		}

		Audit
				.audit(1010, FILE,
						"Exit alarmCall()");
	}
}
