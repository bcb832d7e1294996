package androidx.databinding;

/**
 * What the data-binding compiler generates in the app module; DataBindingUtil does
 * {@code new androidx.databinding.DataBinderMapperImpl()} in its static initializer.
 * MergedDataBinderMapper.addMapper also adds each mapper's collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private on purpose: DataBindingUtil, in this same package, is what creates it.
     * Registers the app module's mapper.
     */
    DataBinderMapperImpl() {
        addMapper(new com.dravimex.deliver.DataBinderMapperImpl());
    }
}
