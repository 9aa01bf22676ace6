package css.core.util.popup;

/**
 * Stand-in for the host application's confirmation popup; the project only creates one.
 */
public class ConfirmationPopup
{
}
