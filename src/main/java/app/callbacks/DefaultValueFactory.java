package app.callbacks;

import kotlin.jvm.functions.Function0;

/** Default-value factories of the ConfigDefaults and SecondaryConfigDefaults locals: no value until one is provided. */
public final class DefaultValueFactory implements Function0<Object> {
    public static final DefaultValueFactory primary = new DefaultValueFactory();
    public static final DefaultValueFactory secondary = new DefaultValueFactory();

    @Override
    public Object invoke() {
        return null;
    }
}
