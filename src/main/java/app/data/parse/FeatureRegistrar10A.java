/*
 * Builds ten Feature property entries through ArgumentsBuilder during class initialization, and
 * exposes a singleton ConsumerCallback whose accept refuses every call. The static block runs
 * once, after INSTANCE is assigned, because Java runs static initializers in textual order.
 */
package app.data.parse;

import app.callback.ConsumerCallback;
import app.common.ArgumentsBuilder;

public final class FeatureRegistrar10A implements ConsumerCallback {
    public static final FeatureRegistrar10A INSTANCE = new FeatureRegistrar10A();

    static {
        // Binding numbers run 1 through 10 in order, all in DEFAULT mode, and each build result is
        // dropped, so only the calls' own effects remain.
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(1, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(2, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(3, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(4, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(5, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(6, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(7, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(8, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(9, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(10, BindingMode.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // Throwing null raises NullPointerException, so a null value fails here and any other
        // value fails with ClassCastException.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
