package css.core.util;

/**
 * Stand-in for the host application's constants interface; the project uses none of its values.
 */
public interface CssConstants
{
}
