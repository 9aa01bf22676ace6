package css.device.common.screens;

/**
 * Stand-in for the host application's own screen of this operation: an empty window.
 */
public class CommonNewVlanScreenMaker extends GenericScreenMaker
{
   public CommonNewVlanScreenMaker()
   {
      super("Vlan Screen");
   }
}
