package css.device.platform.common.screens.channelnumber;

import css.device.common.screens.GenericScreenMaker;

/**
 * Stand-in for the host application's own screen of this operation: an empty window.
 */
public class BrChannelNumberScreenMaker extends GenericScreenMaker
{
   public BrChannelNumberScreenMaker()
   {
      super("Channel Number Screen");
   }
}
