package station;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import pnm.util.Audit;

/**
 * Stand-in for the station (the radio the screens talk to): an in-memory store of its values by
 * OID, each one or more integers, seeded from a properties file of OID=v[,v,v] lines
 * (stubs/station.properties, or the file named by -Dstation.values). Every set is told to the
 * listeners. The station can be told to fail with an error code, which it then answers to every
 * request and tells the listeners; fail(0) recovers. Code in the same JVM reaches the running
 * station through Station.get().
 */
public class Station
{
   /** Told of every change of a value and of every failure. */
   public interface Listener
   {
      void valueChanged(String oid);

      void stationFailed(int error);
   }

   private static Station s_station;

   private final Map<String, int[]> m_values = new HashMap<>();
   private final List<Listener> m_listeners = new CopyOnWriteArrayList<>();
   private int m_error;

   private Station(String file)
   {
      Properties seed = new Properties();
      try (InputStream in = new FileInputStream(file))
      {
         seed.load(in);
      }
      catch (IOException e)
      {
         Audit.error("Station", "Unable to read the station values from " + file + ": " + e);
      }
      for (String oid : seed.stringPropertyNames())
      {
         String[] texts = seed.getProperty(oid).split(",");
         int[] values = new int[texts.length];
         for (int i = 0; i < texts.length; i++)
            values[i] = Integer.parseInt(texts[i].trim());
         m_values.put(oid, values);
      }
   }

   public static synchronized Station get()
   {
      if (s_station == null)
         s_station = new Station(System.getProperty("station.values", "stubs/station.properties"));
      return s_station;
   }

   /** The error code the station fails with, 0 while it works. */
   public synchronized int getError()
   {
      return m_error;
   }

   /** The values held under the OID, or null if the station has no such value. */
   public synchronized int[] get(String oid)
   {
      int[] values = m_values.get(oid);
      return values == null ? null : values.clone();
   }

   public void set(String oid, int... values)
   {
      synchronized (this)
      {
         m_values.put(oid, values.clone());
      }
      for (Listener listener : m_listeners)
         listener.valueChanged(oid);
   }

   public void fail(int error)
   {
      synchronized (this)
      {
         m_error = error;
      }
      if (error != 0)
         for (Listener listener : m_listeners)
            listener.stationFailed(error);
   }

   public void addListener(Listener listener)
   {
      m_listeners.add(listener);
   }
}
