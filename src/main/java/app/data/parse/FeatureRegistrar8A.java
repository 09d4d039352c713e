/*
 * Runs eight ArgumentsBuilder builds for Feature during class initialization and exposes a
 * singleton ConsumerCallback that throws on every accept.
 */
package app.data.parse;

import app.callback.ConsumerCallback;
import app.common.ArgumentsBuilder;

public final class FeatureRegistrar8A implements ConsumerCallback {
    public static final FeatureRegistrar8A INSTANCE = new FeatureRegistrar8A();

    static {
        // Binding numbers count 1 through 8, each in DEFAULT mode, and only the calls' side
        // effects matter because their results are dropped. Textual order makes INSTANCE exist
        // before this block runs.
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(1, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(2, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(3, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(4, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(5, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(6, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(7, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(8, BindingMode.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // Throwing null yields NullPointerException for a null value, and any non-null value falls
        // through to ClassCastException, so no call returns normally.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
