// Stand-in for the androidx.databinding runtime, which no registry serves: only what the
// project's generated bindings call.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/**
 * Mapper of the runtime's own adapters library, which has no layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
