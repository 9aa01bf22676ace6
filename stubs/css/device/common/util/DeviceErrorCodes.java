package css.device.common.util;

/**
 * Stand-in for the host application's device error codes interface; the project uses none of its
 * values.
 */
public interface DeviceErrorCodes
{
}
