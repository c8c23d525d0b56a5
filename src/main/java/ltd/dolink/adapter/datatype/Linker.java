package ltd.dolink.adapter.datatype;

public interface Linker<T> extends DataType<T>, ItemViewBinder.Factory {

    /**
     * 获取数据对应的 View Type
     *
     * @param data 数据
     * @return 返回数据类型作为 View Type
     */
    default int getViewType(int position, T data) {
        // By default each data type gets its own view type and so its own binder.
        return getDataType(data);
    }

    @Override
    int getDataType(T data);

    /**
     * 获取唯一 Id
     *
     * @param position 数据所在位置
     * @return 返回数据所在位置作为 Id
     */
    default long getItemId(int position) {
        // A position id changes whenever items move, so it is not stable.
        return position;
    }

}
