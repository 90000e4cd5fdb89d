/*
 * Wraps each named component of a Firebase registrar so that its factory runs inside a trace
 * section named after the component. Unnamed components pass through unchanged, and the list keeps
 * the registrar's order.
 */
package app.trace.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        List tracedComponents = new ArrayList<>();
        for (Component<?> originalComponent : componentRegistrar.getComponents()) {
            String name = originalComponent.getName();
            if (name != null) {
                // Held in a separate local because the lambda must call the original factory, not
                // the reassigned loop variable. The finally block ends the section even if create
                // throws.
                Component wrappedComponent = originalComponent;
                originalComponent = wrappedComponent.withFactory((container) -> {
                    try {
                        Tracing.beginTrace(name);
                        return wrappedComponent.getFactory().create(container);
                    } finally {
                        Tracing.endTrace();
                    }
                });
            }
            tracedComponents.add(originalComponent);
        }
        return tracedComponents;
    }
}
