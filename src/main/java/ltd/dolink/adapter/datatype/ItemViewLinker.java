/*
 * Pairs a user Linker with its data class and the DispatchBinder it was linked through. View type,
 * data type, id and binder creation are passed straight to the wrapped Linker. getItem instead
 * reads from the dispatch binder and casts the result to T, so code holding this linker can fetch
 * typed items by position.
 */
package ltd.dolink.adapter.datatype;

import androidx.annotation.NonNull;

import java.util.Objects;

class ItemViewLinker<T> implements Linker<T> {

    private final Class<T> dataType;
    @NonNull
    private final Linker<T> linker;
    @NonNull
    private final DispatchBinder dispatchBinder;

    public ItemViewLinker(@NonNull Class<T> dataType, @NonNull Linker<T> linker, @NonNull DispatchBinder dispatchBinder) {
        Objects.requireNonNull(dataType);
        Objects.requireNonNull(linker);
        Objects.requireNonNull(dispatchBinder);

        this.dataType = dataType;
        this.linker = linker;
        this.dispatchBinder = dispatchBinder;
    }

    /**
     * 获取数据类型
     *
     * @return 数据类型
     */
    @NonNull
    public Class<T> getDataType() {
        return this.dataType;
    }

    /**
     * 获取数据类型链接器
     *
     * @return 数据类型链接器
     */
    @NonNull
    public Linker<T> getDataTypeLinker() {
        return this.linker;
    }

    /**
     * 获取数据类型绑定器
     *
     * @return 数据类型绑定器
     */
    @NonNull
    public DispatchBinder getDataTypeBinder() {
        return this.dispatchBinder;
    }

    @SuppressWarnings("unchecked")
    public final T getItem(int position) {
        // The cast is unchecked. An item that is not a T fails only where the result is used as a
        // T, not at this line.
        return (T) this.dispatchBinder.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // Unless the Linker overrides getItemId, the id is the position itself, for example 3 for
        // position 3.
        return this.linker.getItemId(position);
    }

    @Override
    public final int getViewType(int position, T data) {
        // Unless overridden, the view type equals the Linker's getDataType for the item, whatever
        // the position.
        return this.linker.getViewType(position, data);
    }

    @Override
    public int getDataType(T data) {
        return linker.getDataType(data);
    }

    @NonNull
    @Override
    public final ItemViewBinder createItemViewBinder(int viewType) {
        return this.linker.createItemViewBinder(viewType);
    }
}
