package css.device.platform.quantar.screens;

/**
 * A tab of the Alignment screen, as the screen drives it.
 */
public interface QuantarAlignable
{
   /**
    * Requests the tab's values from the station when the tab becomes current.
    */
   void initParams();

   /**
    * Tells whether an alignment runs on the tab, so that leaving it needs an abort.
    */
   boolean isAlignmentInProgress();

   /**
    * Asks the running alignment to stop.
    */
   void shutDownAlignment();

   /**
    * Reports the shutdown: 0 done, 2 it cannot be aborted, any other value still in progress.
    */
   int isShutdownCompleted();

   /**
    * Disables the tab's controls, as in Normal Mode.
    */
   void disableGuiControl();

   /**
    * Restores the tab's controls to their Service Mode defaults.
    */
   void setDefaultGuiControlState();
}
