package css.core.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Stand-in for the host application's helper that adds a component to a GridBagLayout container.
 */
public class GridBagAdder
{
   public static void add(Container container, Component component, int gridx, int gridy,
         double weightx, double weighty, int gridheight, int gridwidth, int anchor, int fill,
         int top, int left, int bottom, int right, int ipad)
   {
      container.add(component, new GridBagConstraints(gridx, gridy, gridwidth, gridheight,
            weightx, weighty, anchor, fill, new Insets(top, left, bottom, right), ipad, ipad));
   }
}
