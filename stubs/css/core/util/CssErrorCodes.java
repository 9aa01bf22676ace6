package css.core.util;

/**
 * Stand-in for the host application's error codes interface; the project uses none of its values.
 */
public interface CssErrorCodes
{
}
