package css.device.platform.quantar.screens;

import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

/**
 * Makes the Metering screen for the host.
 */
public class QuantarMeteringScreenMaker extends GenericScreenMaker
{
   protected GenericScreen makeScreen()
   {
      return new QuantarMeteringScreen();
   }
}
