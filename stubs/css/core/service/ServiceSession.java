package css.core.service;

import css.core.util.CSSUtilities;
import css.device.common.screens.GenericScreen;
import css.device.common.service.ScreenManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import pnm.util.Audit;
import station.Station;

/**
 * Stand-in for the host application's session of a screen with the station. It runs the rules
 * that the screen's startSession() hands over. A rule row is {name, trigger, condition, data,
 * request, reply}:
 * <ul>
 * <li>trigger: "session" rows run in order at each session start, each after the reply before
 * it; "end" rows when the session ends; any other trigger is the path of a public button field
 * from the screen, whose rows run when it is clicked. The object holding the button owns the
 * row.</li>
 * <li>condition: a public no-arg boolean method, "!" negating it; false skips the row. A click
 * asks the conditions of all its rows before it sends any request.</li>
 * <li>data: a public no-arg method giving the values of the names set without a constant.</li>
 * <li>request: "get N, ...", "set N=v, N, ...", "watch N, ..." (get, then send the later changes
 * to the screen's realTimeUpdate) or "unwatch N, ...", several joined by ";".</li>
 * <li>reply: a method (or a path from the screen) called later on the Swing thread with the error
 * and every value read. An owner with handleError(int, String) gets failures there instead.</li>
 * </ul>
 * Methods are looked up on the owner, then on the screen.
 */
public class ServiceSession implements Station.Listener
{
   /** Error of a request naming a value that no OID table or the station holds. */
   private static final int UNKNOWN_VALUE = -1;

   private static final int NAME = 0;
   private static final int TRIGGER = 1;
   private static final int CONDITION = 2;
   private static final int DATA = 3;
   private static final int REQUEST = 4;
   private static final int REPLY = 5;

   private final GenericScreen m_screen;
   /** The watched values of this session: OID to name. */
   private final Map<String, String> m_watched = new ConcurrentHashMap<>();
   private String[][] m_rules;
   private volatile boolean m_active;
   /** Counts session starts and ends; a chain of rows stops once it is not its own any more. */
   private int m_generation;

   public ServiceSession(GenericScreen screen)
   {
      m_screen = screen;
      Station.get().addListener(this);
   }

   public void start()
   {
      Object[] session = m_screen.startSession();
      if (session == null)
         return;
      if (m_rules == null)
      {
         m_rules = (String[][]) session[2];
         bindButtons();
      }
      m_active = true;
      m_screen.handleStartSession(0);
      runChain(rows("session"), 0, ++m_generation);
   }

   /** Ends the session, once: drops its watches and runs its "end" rows. */
   public void end()
   {
      if (!m_active)
         return;
      m_active = false;
      m_watched.clear();
      runChain(rows("end"), 0, ++m_generation);
   }

   private List<String[]> rows(String trigger)
   {
      List<String[]> rows = new ArrayList<>();
      for (String[] row : m_rules)
         if (row[TRIGGER].equals(trigger))
            rows.add(row);
      return rows;
   }

   private void bindButtons()
   {
      Map<String, List<String[]>> triggers = new LinkedHashMap<>();
      for (String[] row : m_rules)
         if (!row[TRIGGER].equals("session") && !row[TRIGGER].equals("end"))
            triggers.computeIfAbsent(row[TRIGGER], t -> new ArrayList<>()).add(row);
      for (Map.Entry<String, List<String[]>> trigger : triggers.entrySet())
      {
         String path = trigger.getKey();
         int dot = path.lastIndexOf('.');
         Object owner = dot < 0 ? m_screen : field(m_screen, path.substring(0, dot));
         AbstractButton button = (AbstractButton) field(owner, path.substring(dot + 1));
         List<String[]> rows = trigger.getValue();
         button.addActionListener(e -> clicked(rows, owner));
      }
   }

   private void clicked(List<String[]> rows, Object owner)
   {
      List<String[]> passing = new ArrayList<>();
      for (String[] row : rows)
         if (condition(row, owner))
            passing.add(row);
      for (String[] row : passing)
         send(row, owner, () -> true, null);
   }

   private void runChain(List<String[]> rows, int index, int generation)
   {
      if (index >= rows.size() || generation != m_generation)
         return;
      if (!condition(rows.get(index), m_screen))
         runChain(rows, index + 1, generation);
      else
         send(rows.get(index), m_screen, () -> generation == m_generation,
               () -> runChain(rows, index + 1, generation));
   }

   /** Sends the row's request now; its reply, while still wanted, and then next follow later. */
   private void send(String[] row, Object owner, BooleanSupplier wanted, Runnable next)
   {
      List<Integer> values = new ArrayList<>();
      int error = request(row, owner, values);
      SwingUtilities.invokeLater(() ->
      {
         if (!wanted.getAsBoolean())
            return;
         reply(row, owner, error, values);
         if (next != null)
            next.run();
      });
   }

   private int request(String[] row, Object owner, List<Integer> values)
   {
      if (row[REQUEST] == null)
         return 0;
      Station station = Station.get();
      if (station.getError() != 0)
         return station.getError();
      Object[] data = row[DATA] == null ? new Object[0] : (Object[]) call(owner, row[DATA]);
      List<String[]> parts = new ArrayList<>();
      for (String part : row[REQUEST].split(";"))
      {
         String[] verbAndNames = part.trim().split(" ", 2);
         for (String item : verbAndNames[1].split(","))
         {
            String[] nameAndValue = item.trim().split("=");
            String oid = CSSUtilities.getOID(nameAndValue[0]);
            if (oid == null || station.get(oid) == null)
            {
               Audit.error("ServiceSession", "Unknown station value " + nameAndValue[0]);
               return UNKNOWN_VALUE;
            }
            parts.add(new String[] {verbAndNames[0], nameAndValue[0], oid,
                  nameAndValue.length > 1 ? nameAndValue[1] : null});
         }
      }
      int nextData = 0;
      for (String[] part : parts)
      {
         switch (part[0])
         {
         case "watch":
            m_watched.put(part[2], part[1]);
            // a watch reads the value first, as a get does
         case "get":
            for (int value : station.get(part[2]))
               values.add(value);
            break;
         case "unwatch":
            m_watched.remove(part[2]);
            break;
         case "set":
            Object value = part[3] != null ? Integer.valueOf(part[3]) : data[nextData++];
            station.set(part[2], ((Number) value).intValue());
            break;
         default:
            throw new IllegalArgumentException("Unknown request " + row[REQUEST]);
         }
      }
      return 0;
   }

   private void reply(String[] row, Object owner, int error, List<Integer> values)
   {
      Method handleError = method(owner, "handleError", 2);
      if (error != 0 && handleError != null)
      {
         invoke(owner, handleError, error, row[NAME]);
         return;
      }
      if (row[REPLY] == null)
      {
         if (error != 0)
            Audit.audit(1002, "ServiceSession", row[NAME] + " failed with error " + error);
         return;
      }
      int dot = row[REPLY].lastIndexOf('.');
      String name = row[REPLY].substring(dot + 1);
      Object target = dot >= 0 ? field(m_screen, row[REPLY].substring(0, dot))
            : method(owner, name, -1) != null ? owner : m_screen;
      List<Method> forms = new ArrayList<>();
      for (Method method : target.getClass().getMethods())
         if (method.getName().equals(name))
            forms.add(method);
      forms.sort(Comparator.comparingInt(Method::getParameterCount));
      for (Method form : forms)
      {
         Object[] arguments = arguments(form.getParameterTypes(), error, values);
         if (arguments != null)
         {
            invoke(target, form, arguments);
            return;
         }
      }
      throw new IllegalStateException("No form of " + row[REPLY] + " takes " + error + " " + values);
   }

   /**
    * The arguments of a reply form: the error first, then every value, or an Integer[] of all of
    * them; a failure fills the values with nulls. Null when the form does not fit.
    */
   private static Object[] arguments(Class<?>[] types, int error, List<Integer> values)
   {
      boolean failed = error != 0;
      if (types.length == 0)
         return values.isEmpty() && !failed ? new Object[0] : null;
      if (!isInteger(types[0]))
         return null;
      Object[] arguments = new Object[types.length];
      arguments[0] = error;
      if (types.length == 2 && types[1] == Integer[].class)
      {
         arguments[1] = failed ? null : values.toArray(new Integer[0]);
         return arguments;
      }
      if (!failed && types.length != values.size() + 1)
         return null;
      for (int i = 1; i < types.length; i++)
      {
         if (!isInteger(types[i]))
            return null;
         Integer value = failed ? null : values.get(i - 1);
         arguments[i] = value == null && types[i] == int.class ? Integer.valueOf(0) : value;
      }
      return arguments;
   }

   private static boolean isInteger(Class<?> type)
   {
      return type == int.class || type == Integer.class;
   }

   private boolean condition(String[] row, Object owner)
   {
      String condition = row[CONDITION];
      if (condition == null)
         return true;
      boolean negated = condition.startsWith("!");
      return negated != (Boolean) call(owner, negated ? condition.substring(1) : condition);
   }

   /** Calls a no-arg method of the owner, or else of the screen. */
   private Object call(Object owner, String name)
   {
      Object target = method(owner, name, 0) != null ? owner : m_screen;
      return invoke(target, method(target, name, 0));
   }

   /** A public method of that name and parameter count (any count for -1), or null. */
   private static Method method(Object target, String name, int parameterCount)
   {
      for (Method method : target.getClass().getMethods())
         if (method.getName().equals(name)
               && (parameterCount < 0 || method.getParameterCount() == parameterCount))
            return method;
      return null;
   }

   private static Object invoke(Object target, Method method, Object... arguments)
   {
      try
      {
         return method.invoke(target, arguments);
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("Calling " + method + " failed", e);
      }
   }

   /** The object at a path of public fields, such as m_txDevScreen.m_saveBtn. */
   private static Object field(Object from, String path)
   {
      try
      {
         for (String name : path.split("\\."))
            from = from.getClass().getField(name).get(from);
         return from;
      }
      catch (ReflectiveOperationException e)
      {
         throw new IllegalStateException("No field " + path, e);
      }
   }

   public void valueChanged(String oid)
   {
      String name = m_watched.get(oid);
      if (name != null)
         deliver(new RealTimeDataObject(0, new String[] {name}, new byte[][] {bytes(Station.get().get(oid)[0])}));
   }

   public void stationFailed(int error)
   {
      if (!m_watched.isEmpty())
         deliver(new RealTimeDataObject(error, new String[0], new byte[0][]));
   }

   private void deliver(RealTimeDataObject data)
   {
      SwingUtilities.invokeLater(() ->
      {
         if (m_active && !ScreenManager.isSuspended())
            m_screen.realTimeUpdate(data);
      });
   }

   /** A value as big-endian bytes: two when it fits in 0..65535, else four. */
   private static byte[] bytes(int value)
   {
      if (value >= 0 && value <= 0xFFFF)
         return new byte[] {(byte) (value >> 8), (byte) value};
      return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
   }
}
