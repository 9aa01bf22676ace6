package css.device.platform.quantar.screens;

import css.core.service.RealTimeDataObject;

/**
 * A tab of the Metering screen, as the screen drives it.
 */
public interface QuantarMeteringIntf
{
   /**
    * Starts metering the tab's values.
    */
   void startMetering();

   /**
    * Stops metering; the screen's handleStopMetering gets the result.
    */
   void stopMetering();

   /**
    * Shows the station in Service Mode.
    */
   void setServiceMode();

   /**
    * Shows the station in Normal Mode.
    */
   void setNormalMode();

   /**
    * Shows the live values the tab meters.
    *
    * @return true if a value of the data belonged to this tab
    */
   boolean realTimeUpdate(RealTimeDataObject data);
}
