package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up: the app's mapper, as the data-binding compiler
 * generates it for an app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new app.databinding.DataBinderMapperImpl());
    }
}
