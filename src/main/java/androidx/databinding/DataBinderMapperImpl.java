package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name. It adds the app's mapper, whose
 * collectDependencies brings in the mapper of the adapters library.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new org.obvinia.DataBinderMapperImpl());
  }
}
