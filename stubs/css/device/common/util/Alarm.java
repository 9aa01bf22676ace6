package css.device.common.util;

import javax.swing.Timer;

/**
 * Stand-in for the host application's one-shot timer: once started, it calls alarmCall(data) on
 * the Swing event thread after the given milliseconds.
 */
public class Alarm
{
   private final Timer m_timer;

   public Alarm(int milliseconds, Alarmable alarmable)
   {
      this(milliseconds, alarmable, null);
   }

   public Alarm(int milliseconds, Alarmable alarmable, Object data)
   {
      m_timer = new Timer(milliseconds, e -> alarmable.alarmCall(data));
      m_timer.setRepeats(false);
   }

   public void start()
   {
      m_timer.start();
   }
}
