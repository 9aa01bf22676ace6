package css.device.platform.common.screens.statuspanel;

import css.device.common.screens.GenericScreenMaker;

/**
 * Stand-in for the host application's own screen of this operation: an empty window.
 */
public class BrStatusPanelScreenMaker extends GenericScreenMaker
{
   public BrStatusPanelScreenMaker()
   {
      super("Status Panel Screens");
   }
}
