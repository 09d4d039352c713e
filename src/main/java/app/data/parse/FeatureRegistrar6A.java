/*
 * Registers six DEFAULT-mode Feature bindings through ArgumentsBuilder when the class initializes,
 * and publishes a single ConsumerCallback whose accept never returns normally.
 */
package app.data.parse;

import app.callback.ConsumerCallback;
import app.common.ArgumentsBuilder;

public final class FeatureRegistrar6A implements ConsumerCallback {
    public static final FeatureRegistrar6A INSTANCE = new FeatureRegistrar6A();

    static {
        // Numbers run 1 through 6 in order, and nothing is kept from each build. Static
        // initializers run in textual order, so INSTANCE is already set here.
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(1, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(2, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(3, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(4, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(5, BindingMode.DEFAULT)));
        ArgumentsBuilder.build(ArgumentsBuilder.propertyOf(Feature.class, new Binding(6, BindingMode.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // A null value raises NullPointerException through throw null, and every other value
        // raises ClassCastException.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
