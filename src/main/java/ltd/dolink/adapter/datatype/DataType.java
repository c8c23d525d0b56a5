package ltd.dolink.adapter.datatype;

/**
 * Maps a data object to an int, which by default also serves as its view type.
 */
public interface DataType<T> {

    /**
     * 获取数据类型标识
     *
     * @param data 数据
     * @return 数据类型标识
     */
    int getDataType(T data);

}
