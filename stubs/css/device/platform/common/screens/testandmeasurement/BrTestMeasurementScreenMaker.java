package css.device.platform.common.screens.testandmeasurement;

import css.device.common.screens.GenericScreenMaker;

/**
 * Stand-in for the host application's own screen of this operation: an empty window.
 */
public class BrTestMeasurementScreenMaker extends GenericScreenMaker
{
   public BrTestMeasurementScreenMaker()
   {
      super("Test And Measurement Screen");
   }
}
