package css.device.common.util;

/**
 * Stand-in for the host application's interface of an object that an Alarm calls.
 */
public interface Alarmable
{
   void alarmCall(Object data);
}
