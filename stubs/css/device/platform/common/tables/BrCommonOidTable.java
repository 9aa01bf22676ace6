package css.device.platform.common.tables;

/**
 * Stand-in for the host application's table of the values that every base radio has: {name, OID}.
 */
public interface BrCommonOidTable
{
   String[][] BRCOMMON_OID_TABLE =
   {
      {"DeviceMode",  "1.3.6.1.3.7.1.1"},
      {"ResetDevice", "1.3.6.1.3.7.1.2"},
      {"KeyupStatus", "1.3.6.1.3.7.1.3"}
   };
}
