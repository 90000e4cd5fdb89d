package app.trace.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import di.Component;
import di.ComponentProcessor;

public class TracingComponentRegistrar implements ComponentProcessor {

    @Override
    public List process(ComponentRegistrar componentRegistrar) {
        List tracedComponents = new ArrayList<>();
        for (Component originalComponent : (List<Component>) componentRegistrar.getComponents()) {
            String name = originalComponent.getName();
            if (name != null) {
                Component wrappedComponent = originalComponent;
                originalComponent = wrappedComponent.wrap((container) -> {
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
