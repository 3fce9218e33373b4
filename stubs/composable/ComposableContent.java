// Stand-in for a Compose content lambda (@Composable () -> Unit); nothing calls into it here.
package composable;

public interface ComposableContent {}
