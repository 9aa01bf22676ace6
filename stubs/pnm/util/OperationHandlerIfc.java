package pnm.util;

/**
 * Stand-in for the host application's interface of a service's operation handler: the host calls
 * it for each menu choice.
 */
public interface OperationHandlerIfc
{
   void operationSelected(String operationName, Object sourceObject);
}
