package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher's request handed to a rationale: go on asking, or give up.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
