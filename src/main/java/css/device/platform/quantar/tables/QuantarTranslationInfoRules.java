/*
 * Holds two rule tables that the host runs against the station: one for the Alignment screen, and
 * one for the screen whose panels are m_exciterPa, m_receiver, m_pwrSupply and m_uhso. Session
 * rows run in order when the screen opens. They read DeviceMode first, and later rows are gated by
 * conditions. Button rows turn a click into get, set, watch or unwatch requests and hand the error
 * and values read to a named reply method. For example, "set KeyupFrequency=1, KeyupStatus=1; get
 * TxFrequency1" joins a set of two values and a get, and updateFreq1TxDeviation receives the error
 * and TxFrequency1.
 */
package css.device.platform.quantar.tables;

/**
 * The rules of the Quantar screens, which the host runs against the station. Each row is
 * {name, trigger, condition, data, request, reply}: the trigger is "session" (run in order at each
 * session start), "end" (run when the session ends) or the path of a button from the screen; the
 * condition a boolean method ("!" negates it) that must hold; the data a method giving the values
 * that the request sets without a constant; the request "get", "set", "watch" or "unwatch" of
 * station value names, several joined by ";"; the reply the method called with the error and
 * every value read.
 */
public interface QuantarTranslationInfoRules
{
   /**
    * DeviceMode is read first, and isScreenInValidMode is judged after that read in row order. The
    * keyup read is skipped when isApplicationRxOnly holds. The watch row has no reply method; it
    * only subscribes. The changeMode row sends nothing and only evaluates checkUserResponse, while
    * DeviceMode 5 and 2 come from the two mode-button rows. The save row names four deviations
    * with no constant, so sendTxDeviationData supplies them, and the same request dekeys with
    * KeyupStatus=0. The two battery-button rows have opposite conditions, so a click runs exactly
    * one of them and toggles equalization. Two rows share each m_initBtn of the battery and
    * simulcast tabs.
    */
   String[][] QuantarAlignmentRules =
   {
      // the session
      {"updateModeDependencies", "session", null, null, "get DeviceMode", "updateModeDependencies"},
      {"initializationCompleted", "session", "isScreenInValidMode", null, null, "initializationCompleted"},
      {"updateKeyupStatusDependencies", "session", "!isApplicationRxOnly", null,
         "get KeyupStatus",
         "updateKeyupStatusDependencies"},
      {"watchAlignmentEvents", "session", null, null,
         "watch AlignmentKeyupError, PowerOutSaveResponse, PowerOutSaveError",
         null},
      {"closeScreen", "end", null, null, null, "closeScreen"},
      // the screen's buttons
      {"changeMode", "m_changeModeButton", "checkUserResponse", null, null, null},
      {"changeToServiceMode", "m_changeServiceModeButton", null, null,
         "set DeviceMode=5",
         "updateChangeModeDependencies"},
      {"changeToNormalMode", "m_changeNormalModeButton", null, null,
         "set DeviceMode=2",
         "updateChangeModeDependencies"},
      {"resetDevice", "m_resetButton", "checkResetUserResponse", null,
         "set ResetDevice=1",
         "updateResetDependencies"},
      {"dekeyDevice", "m_dekeyButton", null, null, "set KeyupStatus=0", "updateDekeyDependencies"},
      // Tx Deviation
      {"updateTxDeviation", "m_txDevScreen.m_initBtn", null, null,
         "get TxDeviation1, TxDeviation2, TxDeviation3, TxDeviation4",
         "updateTxDeviation"},
      {"updateFreq1TxDeviation", "m_txDevScreen.m_freq1KeyBtn", null, null,
         "set KeyupFrequency=1, KeyupStatus=1; get TxFrequency1",
         "updateFreq1TxDeviation"},
      {"updateFreq2TxDeviation", "m_txDevScreen.m_freq2KeyBtn", null, null,
         "set KeyupFrequency=2, KeyupStatus=1; get TxFrequency2",
         "updateFreq2TxDeviation"},
      {"updateFreq3TxDeviation", "m_txDevScreen.m_freq3KeyBtn", null, null,
         "set KeyupFrequency=3, KeyupStatus=1; get TxFrequency3",
         "updateFreq3TxDeviation"},
      {"updateFreq4TxDeviation", "m_txDevScreen.m_freq4KeyBtn", null, null,
         "set KeyupFrequency=4, KeyupStatus=1; get TxFrequency4",
         "updateFreq4TxDeviation"},
      {"updateTxDeviationSave", "m_txDevScreen.m_saveBtn", "validateTxValuesOnSave", "sendTxDeviationData",
         "set TxDeviation1, TxDeviation2, TxDeviation3, TxDeviation4, KeyupStatus=0",
         "updateTxDeviationSave"},
      {"updateTxDeviationDekey", "m_txDevScreen.m_dekeyBtn", null, null,
         "set KeyupStatus=0",
         "updateTxDeviationDekey"},
      // RSSI Calibration
      {"getRxFreq", "m_rssiCalScreen.m_initBtn", null, null, "get RxFrequency", "updateRxFreq"},
      {"isRssiCalibrationSuccessful", "m_rssiCalScreen.m_rssiCalibrationBtn", "isRFSignalInputValid", "rssiCalibrate",
         "set RssiCalibration",
         "updateSetRssiCalibration"},
      // Battery Equalization
      {"updateBatteryType", "m_battEqualScreen.m_initBtn", null, null,
         "get BatteryType",
         "updateBatteryType"},
      {"updateBatteryEqualization", "m_battEqualScreen.m_initBtn", null, null,
         "get BatteryEqualization",
         "getBatteryEqualizationState"},
      {"updateBatteryEqualizationSet", "m_battEqualScreen.m_batteryBtn", "isBatteryEqualizationOn", null,
         "set BatteryEqualization=0",
         "updateSetBatteryEqualization"},
      {"updateBatteryEqualizationSet", "m_battEqualScreen.m_batteryBtn", "!isBatteryEqualizationOn", null,
         "set BatteryEqualization=1",
         "updateSetBatteryEqualization"},
      // ASTRO Simulcast
      {"updateTxFreq", "m_astroSimulcast.m_initBtn", null, null, "get TxFrequency1", "updateTxFreq"},
      {"updateLto", "m_astroSimulcast.m_initBtn", null, null, "get LaunchTimeOffset", "updateLto"},
      {"updateStoredLto", "m_astroSimulcast.m_storedLaunchTimeOffsetBtn", "isLtoValid", "getLto",
         "set LaunchTimeOffset",
         "updateStoredLto"},
      {"updateInitiateTestPattern", "m_astroSimulcast.m_testPatternBtn", "isInitiateTestPattern", null,
         "set SimulcastTestPattern=1",
         "updateInitiateTestPattern"},
      {"updateStopTestPattern", "m_astroSimulcast.m_testPatternBtn", "isPatternNeedToStop", null,
         "set SimulcastTestPattern=0",
         "updateStopTestPattern"}
   };

   /**
    * Unlike the Alignment table, the keyup read here has no Rx-only condition, and its reply is
    * routed by path into the m_exciterPa panel. Each panel's stop row unwatches exactly the names
    * its start row watches, and all four stop rows share the handleStopMetering reply.
    * 21MhzReferenceLevel appears in both the exciter and receiver lists. Keyup sends only when
    * isScreenInServiceMode holds, and dekey only when isKeyed holds. The two m_paTestBtn rows have
    * the opposite conditions isPaOnMode and !isPaOnMode, so a click sets PaTest to 0 when it is on
    * and to 1 otherwise.
    */
   String[][] QuantarMiscellaneousRules =
   {
      // the session
      {"updateModeDependencies", "session", null, null, "get DeviceMode", "updateModeDependencies"},
      {"initializePanel", "session", "isScreenInValidMode", null, null, "initializePanel"},
      {"updateKeyupStatusDependencies", "session", null, null,
         "get KeyupStatus",
         "m_exciterPa.updateKeyupStatusDependencies"},
      {"handleStopSession", "end", null, null, null, "handleStopSession"},
      // metering of each panel
      {"handleStartExciterMetering", "m_exciterPa.m_startBtn", null, null,
         "watch TxReflectedVoltage, TxForwardVoltage, PowerControlVoltage, VCOSteeringLineVoltage, " +
         "102ExciterVoltage, 21MhzReferenceLevel, InterTxForPwr, InterTxRefPwr, InterVSWR, " +
         "ExterTxForPwr, ExterTxRefPwr, ExterVSWR, FinalSideACurrent, FinalSideBCurrent, " +
         "IntermediatePaCurrent, DriverPaCurrent, OmniCurrentVoltage, ThermistorVoltage, " +
         "IntermediatePaForward, DriverPaForwardVoltage, FinalPaForwardVoltage, PaVoltage, Pa142Voltage",
         "handleStartExciterMetering"},
      {"handleStopMetering", "m_exciterPa.m_stopBtn", null, null,
         "unwatch TxReflectedVoltage, TxForwardVoltage, PowerControlVoltage, VCOSteeringLineVoltage, " +
         "102ExciterVoltage, 21MhzReferenceLevel, InterTxForPwr, InterTxRefPwr, InterVSWR, " +
         "ExterTxForPwr, ExterTxRefPwr, ExterVSWR, FinalSideACurrent, FinalSideBCurrent, " +
         "IntermediatePaCurrent, DriverPaCurrent, OmniCurrentVoltage, ThermistorVoltage, " +
         "IntermediatePaForward, DriverPaForwardVoltage, FinalPaForwardVoltage, PaVoltage, Pa142Voltage",
         "handleStopMetering"},
      {"handleStartReceiverMetering", "m_receiver.m_startBtn", null, null,
         "watch MainPowerSupplyVoltage, Regulated10VSupply, Analog5VSupply, SteeringLineLevelofOSC1, " +
         "SteeringLineLevelofOSC2, 21MhzReferenceLevel, Oscillator1LockIndicator, InjectionLevel, " +
         "PreampBias, ADSelfCheck",
         "handleStartReceiverMetering"},
      {"handleStopMetering", "m_receiver.m_stopBtn", null, null,
         "unwatch MainPowerSupplyVoltage, Regulated10VSupply, Analog5VSupply, SteeringLineLevelofOSC1, " +
         "SteeringLineLevelofOSC2, 21MhzReferenceLevel, Oscillator1LockIndicator, InjectionLevel, " +
         "PreampBias, ADSelfCheck",
         "handleStopMetering"},
      {"handleStartPowerSupplyMetering", "m_pwrSupply.m_startBtn", null, null,
         "watch 28VPowerSupply, 14VPowerSupply, 5VPowerSupply, BatteryChargerVoltage, " +
         "BatteryTemperature, HeatsinkTemperature",
         "handleStartPowerSupplyMetering"},
      {"handleStopMetering", "m_pwrSupply.m_stopBtn", null, null,
         "unwatch 28VPowerSupply, 14VPowerSupply, 5VPowerSupply, BatteryChargerVoltage, " +
         "BatteryTemperature, HeatsinkTemperature",
         "handleStopMetering"},
      {"handleStartUhsoMetering", "m_uhso.m_startBtn", null, null,
         "watch 142VoltSupplyIn, 10VoltRegulator, 5VSupplyIn, 8VOSCReference, OSCSteeringLine, " +
         "OSCFrequency, VtempRT200, 5MHzReference",
         "handleStartUhsoMetering"},
      {"handleStopMetering", "m_uhso.m_stopBtn", null, null,
         "unwatch 142VoltSupplyIn, 10VoltRegulator, 5VSupplyIn, 8VOSCReference, OSCSteeringLine, " +
         "OSCFrequency, VtempRT200, 5MHzReference",
         "handleStopMetering"},
      // the Exciter/PA panel's buttons
      {"changeMode", "m_exciterPa.m_deviceModeBtn", "userRequest", null, null, null},
      {"changeToServiceMode", "m_exciterPa.m_changeServiceModeBtn", null, null,
         "set DeviceMode=5",
         "updateChangeModeDependencies"},
      {"changeToNormalMode", "m_exciterPa.m_changeNormalModeBtn", null, null,
         "set DeviceMode=2",
         "updateChangeModeDependencies"},
      {"keyup", "m_exciterPa.m_keyupBtn", "isScreenInServiceMode", null,
         "set KeyupStatus=1",
         "updateKeyupDependencies"},
      {"dekey", "m_exciterPa.m_dekeyBtn", "isKeyed", null, "set KeyupStatus=0", "updateDekeyDependencies"},
      {"paTestOff", "m_exciterPa.m_paTestBtn", "isPaOnMode", null, "set PaTest=0", "updatePaOffDependencies"},
      {"paTestOn", "m_exciterPa.m_paTestBtn", "!isPaOnMode", null, "set PaTest=1", "updatePaOnDependencies"}
   };
}
