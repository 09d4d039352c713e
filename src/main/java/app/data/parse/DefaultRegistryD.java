/*
 * Holds a shared ConsumerCallback whose handle method always throws. On first initialization the
 * class passes three DEFAULT-mode Feature bindings, 1 to 3, to ArgumentsBuilder.
 */
package app.data.parse;

import encoding.CallbackArgs;
import encoding.ConsumerCallback;

import support.ArgumentsBuilder;

public final class DefaultRegistryD implements ConsumerCallback {

    public static final DefaultRegistryD INSTANCE = new DefaultRegistryD();

    // A null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void handle(Object participantId, Object args) {
        if (participantId == null) {
            // The cast is checked first, so a mismatched non-null args fails here with a
            // ClassCastException.
            CallbackArgs paramsInt = (CallbackArgs) args;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }

    static {
        ArgumentsBuilder.build(ArgumentsBuilder.with(Feature.class, new Binding(1, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.with(Feature.class, new Binding(2, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.with(Feature.class, new Binding(3, BindingMode.DEFAULT)));
    }
}
