package css.device.platform.quantar.screens;

/**
 * The Power Output tab of the Alignment screen. Its alignment procedure is not part of this
 * service: the tab shows the station's keyup errors and whether it saved the power output.
 */
public class QuantarPowerOutputScreen extends QuantarRefOscillatorFreq
{
   public QuantarPowerOutputScreen(QuantarAlignmentScreen screenHandle)
   {
      super(screenHandle);
   }

   /**
    * Shows whether the station saved the power output.
    */
   public void updateSaveResponse(boolean saved)
   {
      if (saved)
         m_screenHandle.popupInfo("power_output_values_have_been_saved");
      else
         m_screenHandle.popupError("unable_to_save_power_output_values");
   }
}
