package css.device.platform.quantar.screens;

import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

/**
 * Makes the Alignment screen for the host.
 */
public class QuantarAlignmentScreenMaker extends GenericScreenMaker
{
   protected GenericScreen makeScreen()
   {
      return new QuantarAlignmentScreen();
   }
}
