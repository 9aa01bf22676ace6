package css.device.common.screens;

/**
 * Stand-in for the host application's own screen of this operation: an empty window.
 */
public class CommonStatusReportPanelMaker extends GenericScreenMaker
{
   public CommonStatusReportPanelMaker()
   {
      super("Status Report Screen");
   }
}
