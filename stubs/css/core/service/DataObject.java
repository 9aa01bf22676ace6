package css.core.service;

/**
 * Stand-in for the host application's result of a service call: its error code, 0 on success.
 */
public class DataObject
{
   private final int m_error;

   public DataObject(int error)
   {
      m_error = error;
   }

   public int getError()
   {
      return m_error;
   }
}
