package css.device.common.service;

/**
 * Stand-in for the host application's screen manager: holds the running service and whether
 * real-time delivery is suspended.
 */
public class ScreenManager
{
   private static ServiceMaker s_serviceMaker;
   private static volatile boolean s_suspended;

   public static ServiceMaker getDeviceServiceMakerHandle()
   {
      return s_serviceMaker;
   }

   public static void setDeviceServiceMakerHandle(ServiceMaker serviceMaker)
   {
      s_serviceMaker = serviceMaker;
   }

   /** Stops real-time delivery, as while the station resets, until a screen is initialized. */
   public static void suspend()
   {
      s_suspended = true;
   }

   public static void resume()
   {
      s_suspended = false;
   }

   public static boolean isSuspended()
   {
      return s_suspended;
   }
}
