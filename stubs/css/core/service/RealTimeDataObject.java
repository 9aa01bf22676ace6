package css.core.service;

/**
 * Stand-in for the host application's real-time data: an error code and named raw values, each a
 * big-endian byte array.
 */
public class RealTimeDataObject extends DataObject
{
   private final String[] m_names;
   private final byte[][] m_values;

   public RealTimeDataObject(int error, String[] names, byte[][] values)
   {
      super(error);
      m_names = names;
      m_values = values;
   }

   public int getSize()
   {
      return m_names.length;
   }

   public String getName(int index) throws NotFoundException
   {
      checkIndex(index);
      return m_names[index];
   }

   public Object getValue(int index) throws NotFoundException
   {
      checkIndex(index);
      return m_values[index];
   }

   public Object getValue(String name) throws NotFoundException
   {
      for (int i = 0; i < m_names.length; i++)
         if (m_names[i].equals(name))
            return m_values[i];
      throw new NotFoundException(name);
   }

   private void checkIndex(int index) throws NotFoundException
   {
      if (index < 0 || index >= m_names.length)
         throw new NotFoundException("index " + index);
   }
}
