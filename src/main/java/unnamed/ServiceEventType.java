/*
 * Enumerates six service events: registration and its timeout, the service becoming ready or lost,
 * preemption, and a user disconnect.
 */
package unnamed;

public enum ServiceEventType {

    REGISTER,
    REGISTRATION_TIMEOUT,

    SERVICE_READY,
    SERVICE_LOST,

    PREEMPT,

    USER_DISCONNECT
}
