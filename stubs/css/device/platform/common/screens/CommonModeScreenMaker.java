package css.device.platform.common.screens;

import css.device.common.screens.GenericScreenMaker;

/**
 * Stand-in for the host application's own screen of this operation: an empty window.
 */
public class CommonModeScreenMaker extends GenericScreenMaker
{
   public CommonModeScreenMaker()
   {
      super("Mode Screen");
   }
}
