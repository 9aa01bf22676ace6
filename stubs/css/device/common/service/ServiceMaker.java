package css.device.common.service;

/**
 * Stand-in for the host application's base of a device service.
 */
public abstract class ServiceMaker
{
   /** The device type the service found at start. */
   protected String m_deviceType;

   /** Re-enables the menu items that the named menu's screen disabled. */
   public abstract void handleMenuItemDependencies(String menuName);
}
