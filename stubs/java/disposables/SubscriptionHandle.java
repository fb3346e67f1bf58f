/*
 * Stand-in for the used-car SDK's handle of a running subscription (outside code no registry
 * serves): disposing it ends the subscription.
 */
package disposables;

public interface SubscriptionHandle {
    void dispose();
}
