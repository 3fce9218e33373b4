package app.components;

import com.google.firebase.components.ComponentRegistrar;

import components.Component;

import java.util.List;

/**
 * Rewrites the components that a registrar offers.
 */
public interface RegistrarProcessor {
    List<Component> wrapComponents(ComponentRegistrar registrar);
}
