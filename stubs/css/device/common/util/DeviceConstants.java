package css.device.common.util;

/**
 * Stand-in for the host application's device constants.
 */
public interface DeviceConstants
{
   /** The class path file with the texts of the base radio services' messages and error codes. */
   String BR_SERVICE_ERROR_MESSAGES_FILE = "BrServiceErrorMessages.properties";
}
