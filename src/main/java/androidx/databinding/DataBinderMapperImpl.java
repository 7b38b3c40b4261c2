/*
 * Every binding lookup goes through MergedDataBinderMapper to the single mapper registered in the
 * constructor.
 */
package androidx.databinding;

/** Written by the data binding compiler: the mapper DataBindingUtil creates, holding the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new dev.pankaj.ytvplayer.DataBinderMapperImpl());
    }
}
