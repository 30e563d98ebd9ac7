/*
 * Forwards each setFloat key and value to ParameterHost.setFloatValue on the host given at
 * construction.
 */
package unnamed;

public final class FloatParamSetter extends ParameterSetter {
    public final ParameterHost delegate;
    public FloatParamSetter(ParameterHost delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void setFloat(int key, float value) {
        ParameterHost.setFloatValue(delegate, key, value);
    }
}
